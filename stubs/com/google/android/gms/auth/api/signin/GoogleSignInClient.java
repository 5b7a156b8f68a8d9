// Stand-in for Google Sign-In's client: takes back the data types of its options.
package com.google.android.gms.auth.api.signin;

import android.content.SharedPreferences;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final GoogleSignInAccount account;
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInAccount account, GoogleSignInOptions options) {
        this.account = account;
        this.options = options;
    }

    public Task<Void> revokeAccess() {
        if (account.granted.getAll().isEmpty()) {
            return new Task<>(null, new IllegalStateException("no Google account is signed in"));
        }
        SharedPreferences.Editor editor = account.granted.edit();
        // Drops only these options' data types; Google Sign-In's revokeAccess drops every grant of
        // the app.
        for (DataType dataType : options.extension.dataTypes) {
            editor.remove(dataType.name);
        }
        editor.apply();
        return new Task<>(null, null);
    }
}
