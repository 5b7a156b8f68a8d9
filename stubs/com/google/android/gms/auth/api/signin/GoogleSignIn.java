// Stand-in for Google Sign-In: grants are kept in the app's SharedPreferences, and the stand-in
// consents for the user when permissions are requested.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;

public final class GoogleSignIn {
    public static GoogleSignInAccount getAccountForExtension(Context context, FitnessOptions options) {
        return new GoogleSignInAccount(context);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        GoogleSignInAccount account = new GoogleSignInAccount(context);
        return account.granted.getAll().isEmpty() ? null : account;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, FitnessOptions options) {
        if (account == null) {
            return false;
        }
        for (DataType dataType : options.dataTypes) {
            if (!account.granted.getBoolean(dataType.name, false)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account,
            FitnessOptions options) {
        // Grants every requested data type at once, before any result arrives, unlike Google
        // Sign-In, where the user's consent decides.
        SharedPreferences.Editor editor = account.granted.edit();
        for (DataType dataType : options.dataTypes) {
            editor.putBoolean(dataType.name, true);
        }
        editor.apply();
        activity.startActivityForResult(new Intent(), requestCode);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(new GoogleSignInAccount(context), options);
    }
}
