// Stand-in for the Drive entry point: hands out a resource client over a local folder (system property drive.folder, else <filesDir>/drive).
package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.File;

public final class Drive {

    private Drive() {
    }

    public static DriveResourceClient getDriveResourceClient(Context context, GoogleSignInAccount account) {
        String setting = System.getProperty("drive.folder");
        File folder = setting != null ? new File(setting) : new File(context.getFilesDir(), "drive");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IllegalStateException("Cannot create Drive folder " + folder);
        }
        return new DriveResourceClient(folder);
    }
}
