/*
 * Robolectric tests for the email-account screens: list, add, details, edit, delete and the mail
 * chooser. Each test also checks the database helper through AppConstants.database. Accounts are
 * built from a prefix so each one's nine fields can be compared as one ordered list. Around each
 * test, an uncaught-exception handler collects failures from other threads, and the test fails if
 * any were collected.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.contact.model.AccountCredentials;
import app.state.AppConstants;

import com.Fenrovo.abhishek.organizer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EmailsTest extends AppTest {

    /**
     * The nine form inputs, in the same order as values(), so index i of each refers to the same
     * field.
     */
    private static final int[] FIELDS = {R.id.edt_email_name, R.id.edt_email_email,
            R.id.edt_email_password, R.id.edt_email_question1, R.id.edt_email_answer1,
            R.id.edt_email_question2, R.id.edt_email_answer2, R.id.edt_email_hint, R.id.edt_email_category};
    /**
     * The nine detail views, in the same order as FIELDS and values().
     */
    private static final int[] DETAILS = {R.id.txt_email_detail_name, R.id.txt_email_detail_email,
            R.id.txt_email_detail_password, R.id.txt_email_detail_question1, R.id.txt_email_detail_answer1,
            R.id.txt_email_detail_question2, R.id.txt_email_detail_answer2, R.id.txt_email_detail_hint,
            R.id.txt_email_detail_category};

    /** Work the screens start off the main thread must not die there (as touching views would). */
    private final List<Throwable> died = new ArrayList<>();
    /**
     * Saved before each test and put back after it, so the collecting handler does not outlive the
     * test.
     */
    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void watchThreads() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
    }

    @After
    public void noThreadDied() {
        // Runs pending main-thread work first, so failures it triggers are collected before the
        // check.
        idle();
        Thread.setDefaultUncaughtExceptionHandler(previous);
        assertEquals("[]", died.toString());
    }

    private static AccountCredentials account(String p) {
        AccountCredentials a = new AccountCredentials();
        a.setName(p + "name");
        a.setEmail(p + "@x.org");
        a.setPassword(p + "pw");
        a.setSecurityQuestion1(p + "q1");
        a.setSecurityAnswer1(p + "a1");
        a.setSecurityQuestion2(p + "q2");
        a.setSecurityAnswer2(p + "a2");
        a.setHint(p + "hint");
        a.setCategory(p + "cat");
        return a;
    }

    /**
     * Reads the public fields in the form's order; comparing these lists checks all nine fields in
     * one assertion.
     */
    private static List<String> values(AccountCredentials a) {
        return Arrays.asList(a.name, a.email, a.password, a.securityQuestion1, a.securityAnswer1,
                a.securityQuestion2, a.securityAnswer2, a.hint, a.category);
    }

    /**
     * Inserts before the screen opens, so the list shows the accounts on its first load.
     */
    private void open(String... prefixes) {
        launch();
        for (String p : prefixes) {
            AppConstants.database.insertEmail(account(p));
        }
        openTile("Emails");
        assertEquals("Email's", header());
    }

    private View row(int i) {
        return list(R.id.recycler_email).getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<AccountCredentials> stored() {
        return AppConstants.database.getEmails();
    }

    @Test
    public void listShowsEachAccountOrTheEmptyText() {
        open();
        assertEquals(View.VISIBLE, view(R.id.txt_email_list_empty).getVisibility());
        // The account is added while the list is open, so the screen is closed and reopened to
        // show it.
        tap(R.id.img_cancel);
        AppConstants.database.insertEmail(account("a"));
        openTile("Emails");
        assertEquals(View.GONE, view(R.id.txt_email_list_empty).getVisibility());
        assertEquals(1, list(R.id.recycler_email).getChildCount());
        assertEquals("a@x.org", text(row(0), R.id.txt_email_id));
        assertEquals("aname", text(row(0), R.id.txt_email_name));
    }

    @Test
    public void addNeedsNameAndEmailThenStoresEveryField() {
        open();
        tap(R.id.img_save);
        assertEquals("Add Email", header());
        // The add screen shows a banner whose visible text includes "Ad".
        assertTrue("banner", texts().contains("Ad"));
        List<String> typed = values(account("n"));
        for (int i = 0; i < FIELDS.length; i++) {
            type(FIELDS[i], typed.get(i));
        }
        // An email of a single space is rejected like an empty name, and nothing is stored.
        type(R.id.edt_email_email, " ");
        tap(R.id.img_save);
        assertTrue(snackbarShown("Fill all the fields !!!"));
        type(R.id.edt_email_email, "n@x.org");
        type(R.id.edt_email_name, "");
        tap(R.id.img_save);
        assertTrue(snackbarShown("Fill all the fields !!!"));
        assertTrue(stored().isEmpty());
        type(R.id.edt_email_name, "nname");
        tap(R.id.img_save);
        assertEquals("Email's", header());
        assertTrue(snackbarShown("Email Saved !!!"));
        // Every typed field is stored unchanged, including password and security answers.
        assertEquals(typed, values(stored().get(0)));
        assertEquals("n@x.org", text(row(0), R.id.txt_email_id));
    }

    @Test
    public void tappingARowShowsEveryFieldOfThatAccount() {
        open("a", "b");
        tap(row(1));
        // The details header is the account name, here "bname".
        assertEquals("bname", header());
        List<String> expected = values(account("b"));
        for (int i = 0; i < DETAILS.length; i++) {
            assertEquals(View.VISIBLE, view(DETAILS[i]).getVisibility());
            assertEquals(expected.get(i), this.<TextView>view(DETAILS[i]).getText().toString());
        }
    }

    @Test
    public void editFromDetailsPrefillsAndUpdatesThatRow() {
        open("a", "b");
        tap(row(1));
        tap(R.id.img_edit);
        assertEquals("Update Email", header());
        List<String> before = values(account("b"));
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(before.get(i), this.<TextView>view(FIELDS[i]).getText().toString());
        }
        List<String> after = values(account("c"));
        // Overwrites every prefilled field with the "c" values, so all nine columns are updated.
        for (int i = 0; i < FIELDS.length; i++) {
            type(FIELDS[i], after.get(i));
        }
        tap(R.id.img_save);
        assertEquals("Email's", header());
        assertFalse(AppConstants.loaded);
        assertEquals(2, stored().size());
        assertEquals(values(account("a")), values(stored().get(0)));
        // The row for "a" stays as it was; only the edited row takes the new values.
        assertEquals(after, values(stored().get(1)));
        assertEquals("c@x.org", text(row(1), R.id.txt_email_id));
    }

    @Test
    public void deleteFromDetailsAsksThenYesRemovesAndReturnsToList() {
        open("a", "b");
        tap(row(0));
        tap(R.id.img_delete);
        assertEquals("Are you sure you want to delete email", dialogMessage());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, stored().size());
        // No leaves the details screen open on the same account.
        assertEquals("aname", header());
        tap(R.id.img_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Email's", header());
        assertEquals(1, stored().size());
        assertEquals("b@x.org", stored().get(0).email);
        assertEquals("b@x.org", text(row(0), R.id.txt_email_id));
    }

    @Test
    public void mailIconOpensAChooserToMailTheAddress() {
        open("a", "b");
        tap(row(1).findViewById(R.id.img_email_email));
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("b@x.org", mail.getData().getSchemeSpecificPart());
        // Starting the chooser does not leave the list screen.
        assertEquals("Email's", header());
    }

    @Test
    public void helperReadsEveryColumnOfTheRightRow() {
        launch();
        long a = AppConstants.database.insertEmail(account("a"));
        long b = AppConstants.database.insertEmail(account("b"));
        assertEquals(values(account("b")), values(AppConstants.database.getEmailById("" + b)));
        // rowId is an int, so the long returned by insertEmail is narrowed to compare with it.
        assertEquals((int) b, AppConstants.database.getEmailById("" + b).rowId);
        List<AccountCredentials> all = stored();
        assertEquals(2, all.size());
        assertEquals((int) a, all.get(0).rowId);
        assertEquals(values(account("a")), values(all.get(0)));
        assertEquals(values(account("b")), values(all.get(1)));
        // An id with no row gives the field values of a freshly built AccountCredentials.
        assertEquals(values(new AccountCredentials()), values(AppConstants.database.getEmailById("99")));
    }
}
