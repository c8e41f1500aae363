package app.ui.listeners;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import app.database.MeBookDatabaseHelper;

import com.Fenrovo.abhishek.organizer.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Backs the database file up to a folder on the device and imports it from there, telling the
 * user by a snackbar on the activity's view.
 */
public final class LocalBackup {

    public static final String BACKUP_FILE = "meBook.db";
    public final Activity activity;

    public LocalBackup(Activity activity) {
        this.activity = activity;
    }

    /**
     * Copies the database file into outFolder, made when absent.
     */
    public final void exportDatabase(MeBookDatabaseHelper database, String outFolder) {
        File folder = new File(outFolder);
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot make " + folder);
            }
            try (OutputStream output = new FileOutputStream(new File(folder, BACKUP_FILE))) {
                copyDatabase(database, output);
            }
            Snackbar.make(view(), "Backup saved in " + folder, Snackbar.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Snackbar.make(view(), "Unable to back up the database", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Imports the backup that exportDatabase writes in the app's folder on external storage.
     */
    public final void importDatabase(MeBookDatabaseHelper database) {
        File backup = new File(Environment.getExternalStorageDirectory() + File.separator
                + activity.getString(R.string.app_name), BACKUP_FILE);
        if (!backup.isFile()) {
            Snackbar.make(view(), "No backup found in " + backup.getParent(), Snackbar.LENGTH_LONG).show();
            return;
        }
        database.importDatabase(backup.getPath(), view());
    }

    /**
     * Writes the database file to output, for a backup on the device or on Drive.
     */
    public static void copyDatabase(MeBookDatabaseHelper database, OutputStream output) throws IOException {
        // Opening makes the file with its tables on a fresh install; closing writes every change into
        // it. The helper opens it again when needed.
        database.getWritableDatabase();
        database.close();
        try (InputStream input = new FileInputStream(database.context.getDatabasePath("meBook"))) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        }
    }

    private View view() {
        return activity.findViewById(android.R.id.content);
    }
}
