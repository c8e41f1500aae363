// Stand-in for the Google sign-in entry point: reads the local signed-in state from the app's SharedPreferences.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;

public final class GoogleSignIn {

    static final String PREFS = "google_sign_in_stand_in";
    static final String KEY_SIGNED_IN = "signed_in";

    private GoogleSignIn() {
    }

    static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Gives null until silentSignIn stores the flag; the real call returns the cached Google
        // account.
        return prefs(context).getBoolean(KEY_SIGNED_IN, false) ? GoogleSignInAccount.local() : null;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }
}
