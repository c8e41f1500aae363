/*
 * Checks backup and import end to end through the Settings screens: device export and import on
 * external storage, Drive upload and import through the two Drive activities, and the login panel
 * on Home. Every test but the Drive-failure one launches MainActivity first, while that one builds
 * ImportDrive directly. Records are seeded and read straight through AppConstants.database.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.contact.model.ContactDetails;
import app.state.AppConstants;

import com.Fenrovo.abhishek.organizer.R;
import com.Fenrovo.abhishek.organizer.Utilitys.Backup.BackupDrive;
import com.Fenrovo.abhishek.organizer.Utilitys.Backup.ImportDrive;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BackupTest extends AppTest {

    @Rule
    public TemporaryFolder drive = new TemporaryFolder();

    @Before
    public void pointDriveAtTempFolder() {
        // The property is set before each test and cleared after it, so every test sees its own
        // empty temporary folder under it.
        System.setProperty("drive.folder", drive.getRoot().getPath());
    }

    @After
    public void forgetDriveFolder() {
        System.clearProperty("drive.folder");
    }

    @Test
    public void deviceBackupIsImportedBackNextToNewerRecords() {
        launch();
        openBackup();
        File folder = new File(Environment.getExternalStorageDirectory(), "Organizer");
        tap(R.id.card_import_device);
        // Importing before any export finds no file and names the folder it searched.
        assertTrue(snackbarShown("No backup found in " + folder));

        // Straight after the first start no screen has opened the database yet.
        tap(R.id.card_backup_device);
        assertTrue(snackbarShown("Backup saved in " + folder));
        // The first backup holds no contacts; importing it still leaves exactly Ann, so an import
        // adds its rows to the current ones instead of replacing them.
        save("Ann");
        tap(R.id.card_import_device);
        assertTrue(snackbarShown("Import Completed"));
        assertEquals(List.of("Ann"), names());

        tap(R.id.card_backup_device);
        assertTrue(snackbarShown("Backup saved in " + folder));
        assertTrue(new File(folder, "meBook.db").isFile());

        // The second backup holds Ann. After the contacts are cleared and Bob is added, importing
        // brings Ann back ahead of Bob, and Bob keeps his favourite flag and his two-byte photo.
        clearContacts();
        save("Bob", new byte[] {1, 2}, true);
        tap(R.id.card_import_device);
        assertTrue(snackbarShown("Import Completed"));
        assertEquals(List.of("Ann", "Bob"), names());
        ContactDetails bob = AppConstants.database.getContacts().get(1);
        assertTrue(bob.enabled);
        assertEquals(2, bob.photo.length);
    }

    @Test
    public void unusableDeviceBackupKeepsTheRecords() throws Exception {
        launch();
        save("Ann");
        openBackup();
        File folder = new File(Environment.getExternalStorageDirectory(), "Organizer");
        assertTrue(folder.mkdirs());
        File backup = new File(folder, "meBook.db");
        try (FileOutputStream damaged = new FileOutputStream(backup)) {
            damaged.write("not a database".getBytes());
        }
        tap(R.id.card_import_device);
        // The message for the damaged file is not checked; the call only waits out the snackbar,
        // and the assertion requires that Ann survives.
        snackbarShown("");
        assertEquals(List.of("Ann"), names());

        // a backup made by a later version of the database
        assertTrue(backup.delete());
        // A real SQLite file with user version 2 is refused with the same message on two imports
        // in a row, and the contacts stay unchanged each time.
        SQLiteDatabase later = SQLiteDatabase.openOrCreateDatabase(backup, null);
        later.setVersion(2);
        later.close();
        tap(R.id.card_import_device);
        assertTrue(snackbarShown("Unable to import database. Retry"));
        assertEquals(List.of("Ann"), names());
        tap(R.id.card_import_device);
        assertTrue(snackbarShown("Unable to import database. Retry"));
        assertEquals(List.of("Ann"), names());
    }

    @Test
    public void driveBackupIsListedAndImported() {
        launch();
        save("Ann");
        openBackup();
        tap(R.id.card_backup_drive);
        // The card only starts the Drive activity; startedScreen builds and runs it from that
        // intent, so its onStart signs in and uploads.
        Activity backup = startedScreen(BackupDrive.class);
        TextView close = backup.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Backup saved to Drive", snackbarText(backup));
        // The snackbar's Close action is expected to finish the Drive screen.
        tap(close);
        assertTrue(backup.isFinishing());

        clearContacts();
        tap(R.id.card_import_drive);
        Activity importing = startedScreen(ImportDrive.class);
        ListView files = importing.findViewById(R.id.listViewResults);
        // The single listed file carries the title that BackupDrive gave its upload.
        assertEquals(1, files.getAdapter().getCount());
        View row = files.getAdapter().getView(0, null, files);
        TextView title = row.findViewById(android.R.id.text1);
        assertEquals("meBook.db", title.getText().toString());
        // Tapping the title imports that file, which restores Ann after the clear.
        tap(title);
        assertEquals("Import Completed", snackbarText(importing));
        assertEquals(List.of("Ann"), names());
    }

    @Test
    public void failedDriveQueryTellsAndCloses() {
        // A directory named broken.properties is made in the Drive folder before ImportDrive
        // starts; the test then expects a failure toast and a finishing screen.
        assertTrue(new File(drive.getRoot(), "broken.properties").mkdir());
        Activity importing = Robolectric.buildActivity(ImportDrive.class).setup().get();
        idle();
        assertEquals("Unable to query Drive files", ShadowToast.getTextOfLatestToast());
        assertTrue(importing.isFinishing());
    }

    @Test
    public void homeShowsSignedInAccountUntilLogout() {
        launch();
        assertEquals(View.GONE, view(R.id.layout_login).getVisibility());
        // After this sign-in, leaving the More screen should show the login panel with the
        // account's name.
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).silentSignIn();
        openTile("More");
        tap(R.id.img_cancel);
        assertEquals(View.VISIBLE, view(R.id.layout_login).getVisibility());
        assertEquals("Local User", this.<TextView>view(R.id.txt_loggedin_user).getText().toString());
        // Logout hides the panel and leaves no last signed-in account.
        tap(R.id.btn_logout);
        assertEquals(View.GONE, view(R.id.layout_login).getVisibility());
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }

    /** Runs the Drive screen that the tapped card started. */
    private Activity startedScreen(Class<? extends Activity> screen) {
        Intent intent = started();
        // The intent must name the expected Drive screen before that screen is built from it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return started;
    }

    private void openBackup() {
        openTile("Settings");
        tap(R.id.card_settings_backup);
    }

    private static void save(String name) {
        save(name, null, false);
    }

    private static void save(String name, byte[] photo, boolean favourite) {
        ContactDetails contact = new ContactDetails();
        contact.firstName = name;
        contact.phone = "555";
        contact.photo = photo;
        contact.enabled = favourite;
        AppConstants.database.insertContact(contact);
    }

    /** Settings, Clear, contacts, Yes, then back to Backup. */
    private void clearContacts() {
        tap(R.id.img_cancel);
        tap(R.id.card_settings_clear);
        tap(R.id.card_clear_contact_data);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of(), names());
        tap(R.id.img_cancel);
        tap(R.id.card_settings_backup);
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (ContactDetails contact : AppConstants.database.getContacts()) {
            names.add(contact.firstName);
        }
        return names;
    }

    private static String snackbarText(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns null when the activity shows no snackbar, so assertEquals reports a missing
        // snackbar instead of throwing.
        return text == null ? null : text.getText().toString();
    }
}
