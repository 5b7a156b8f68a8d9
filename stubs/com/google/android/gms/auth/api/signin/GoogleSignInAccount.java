// Stand-in for Google Sign-In's account: the app whose SharedPreferences hold the granted data types.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;

public class GoogleSignInAccount {
    final SharedPreferences granted;

    GoogleSignInAccount(Context context) {
        granted = context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }
}
