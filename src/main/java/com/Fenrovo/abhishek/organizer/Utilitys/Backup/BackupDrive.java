/*
 * Uploads the local database to the root of the signed-in account's Drive once BaseActivity has
 * built the Drive client. It requests the root folder and new file contents in parallel, copies
 * the database into the contents, then creates the file in that folder. On success a snackbar
 * offers a Close action through SnackbarBackListener; on failure a toast reports it.
 */
package com.Fenrovo.abhishek.organizer.Utilitys.Backup;

import app.state.AppConstants;
import app.ui.listeners.LocalBackup;
import app.ui.listeners.SnackbarBackListener;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.snackbar.Snackbar;

import java.io.OutputStream;

/**
 * Uploads the database file to Drive with the MIME type that ImportDrive looks for, then offers to
 * close the screen.
 */
public class BackupDrive extends BaseActivity {

    @Override
    public void queryFiles() {
        final Task<DriveFolder> rootFolderTask = getDriveResourceClient().getRootFolder();
        final Task<DriveContents> createContentsTask = getDriveResourceClient().createContents();
        // continueWithTask runs even when one of the two tasks failed; getResult then throws, and
        // the chain ends in the failure listener.
        Tasks.whenAll(rootFolderTask, createContentsTask).continueWithTask(task -> {
            DriveContents contents = createContentsTask.getResult();
            // The try-with-resources closes the output stream before createFile, so every copied
            // byte is in the contents when they are committed.
            try (OutputStream output = contents.getOutputStream()) {
                LocalBackup.copyDatabase(AppConstants.database, output);
            }
            MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                    .setTitle("meBook.db")
                    .setMimeType("application/db")
                    .build();
            // The title and the MIME type set above are the values that ImportDrive matches when
            // it lists backups.
            return getDriveResourceClient().createFile(rootFolderTask.getResult(), changeSet, contents);
        }).addOnSuccessListener(this, driveFile -> {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Backup saved to Drive",
                    Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Close", new SnackbarBackListener(this, snackbar));
            snackbar.show();
        }).addOnFailureListener(this, e -> {
            e.printStackTrace();
            showMessage("Unable to back up to Drive");
        });
    }
}
