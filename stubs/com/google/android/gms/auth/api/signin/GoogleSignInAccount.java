// Stand-in for a Google account: the one local account the sign-in stand-in signs in.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    private final String displayName;
    private final String givenName;
    private final String familyName;
    private final String email;
    private final String id;

    private GoogleSignInAccount(String displayName, String givenName, String familyName, String email, String id) {
        this.displayName = displayName;
        this.givenName = givenName;
        this.familyName = familyName;
        this.email = email;
        this.id = id;
    }

    /**
     * Always gives the same fixed identity, unlike real sign-in, which gives the signed-in user's
     * own details.
     */
    static GoogleSignInAccount local() {
        return new GoogleSignInAccount("Local User", "Local", "User", "local.user@localhost", "local");
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
