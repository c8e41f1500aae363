package com.Fenrovo.abhishek.organizer.Utilitys.Backup;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveResourceClient;

/**
 * Base of the Drive screens: each start signs in with Google sign-in, builds the Drive client for
 * that account and then runs queryFiles(), the screen's own work.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private DriveResourceClient driveResourceClient;

    @Override
    protected void onStart() {
        super.onStart();
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        GoogleSignIn.getClient(this, options).silentSignIn()
                .addOnSuccessListener(this, this::initializeDriveClient);
    }

    private void initializeDriveClient(GoogleSignInAccount account) {
        driveResourceClient = Drive.getDriveResourceClient(getApplicationContext(), account);
        queryFiles();
    }

    /**
     * Runs once the Drive client is ready.
     */
    public abstract void queryFiles();

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public DriveResourceClient getDriveResourceClient() {
        return driveResourceClient;
    }
}
