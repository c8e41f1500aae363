/*
 * Drives the Birthdays screens through MainActivity: the list and its empty text, the add form
 * with its date picker, computed age, photo picking and required fields, the details view,
 * editing, deletion with confirmation, and a round trip of every column through the helper. Native
 * graphics mode gives image views real decoded pixels for the red JPEG taken from ContactsTest.
 * Rows are seeded directly through AppConstants.database and checked both on screen and in
 * storage.
 */
package app.ui;

import static app.ui.ContactsTest.redJpeg;
import static app.ui.ContactsTest.showsRed;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.contact.model.PersonalInfo;
import app.state.AppConstants;

import com.Fenrovo.abhishek.organizer.R;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BirthdaysTest extends AppTest {

    /**
     * Every seeded row and every picked photo uses this one JPEG.
     */
    private static final byte[] PHOTO = redJpeg();

    @Before
    public void reset() {
        // This shared state outlives a single test, so add mode and the birthday id are reset
        // before each one.
        AppConstants.loaded = false;
        AppConstants.birthdayId = "0";
    }

    /** Lets this test's snackbars time out, so later ones are not queued behind them. */
    @After
    public void drain() {
        snackbarShown("");
    }

    private static PersonalInfo birthday(String name, String phone) {
        PersonalInfo b = new PersonalInfo();
        b.name = name;
        b.nickname = name + "y";
        // Seeded rows carry fixed dob and age strings, which the list and the details view show
        // unchanged.
        b.dob = "5/3/1990";
        b.age = "35";
        b.phone = phone;
        b.category = "Friend";
        b.photo = PHOTO;
        return b;
    }

    private long seed(String name, String phone) {
        // Returns the new row id, which later tests use to read that row back.
        return AppConstants.database.insertBirthday(birthday(name, phone));
    }

    private View row(int index) {
        // list() lays the RecyclerView out first, so a row exists at that index.
        return list(R.id.recycler_birthday).getChildAt(index);
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    /** Taps the date field and picks the given date; returns the age the form then shows. */
    private String pick(int year, int month, int day) {
        tap(R.id.edt_birthday_dob);
        ((DatePickerDialog) dialog()).updateDate(year, month, day);
        answer(AlertDialog.BUTTON_POSITIVE);
        return text(R.id.edt_birthday_age);
    }

    @Test
    public void listShowsEveryBirthdayOrEmptyText() {
        launch();
        openTile("Birthdays");
        assertEquals("Birthday's", header());
        assertTrue(texts().contains("No birthdays yet"));

        seed("Ann", "111");
        seed("Bob", "555");
        tap(R.id.img_cancel);
        openTile("Birthdays");
        RecyclerView list = list(R.id.recycler_birthday);
        assertFalse(texts().contains("No birthdays yet"));
        assertEquals(2, list.getChildCount());
        View bob = list.getChildAt(1);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.txt_birthday_name)).getText().toString());
        assertEquals("35", ((TextView) bob.findViewById(R.id.txt_birthday_age)).getText().toString());
        assertTrue(showsRed(bob.findViewById(R.id.img_birthday)));
    }

    @Test
    public void addFillsDateAndAgeRequiresEveryFieldThenStoresBirthday() {
        launch();
        openTile("Birthdays");
        tap(R.id.img_save);
        assertEquals("Add Birthday", header());
        int year = Calendar.getInstance().get(Calendar.YEAR) - 20;
        // Twenty years back on 1 January: that birthday has always come by today, so the age is
        // exactly 20.
        assertEquals("20", pick(year, Calendar.JANUARY, 1));
        assertEquals("1/1/" + year, text(R.id.edt_birthday_dob));

        // a picked photo shows; a result without a Uri, or content that is no image, leaves it
        Uri photo = Uri.parse("content://media/external/images/1");
        Uri text = Uri.parse("content://media/external/file/2");
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(PHOTO));
        shadowOf(activity.getContentResolver()).registerInputStream(text, new ByteArrayInputStream("text".getBytes()));
        // Three results: a JPEG Uri, an intent with no data, and a Uri whose content is not an
        // image. After each one the image still shows red, so the last two leave the first photo
        // in place.
        for (Intent result : List.of(new Intent().setData(photo), new Intent(), new Intent().setData(text))) {
            tap(R.id.img_pic);
            shadowOf(activity).receiveResult(started(), Activity.RESULT_OK, result);
            idle();
            assertTrue(showsRed(view(R.id.img_pic)));
        }

        type(R.id.edt_birthday_name, "Ann");
        type(R.id.edt_birthday_nickname, "Annie");
        // A phone of a single space counts as empty, so the save is refused and no row is stored.
        type(R.id.edt_birthday_phone, " ");
        tap(R.id.img_save);
        assertTrue(snackbarShown("Fill all the fields !!!"));
        assertTrue(AppConstants.database.getBirthdays().isEmpty());

        type(R.id.edt_birthday_phone, "123");
        // Position 2 of the category spinner is stored as "Work".
        this.<Spinner>view(R.id.spinner_birthday_category).setSelection(2);
        tap(R.id.img_save);
        assertEquals("Birthday's", header());
        assertTrue(snackbarShown("Birthday Saved !!!"));
        List<PersonalInfo> all = AppConstants.database.getBirthdays();
        assertEquals(1, all.size());
        PersonalInfo saved = all.get(0);
        assertEquals("Ann", saved.name);
        assertEquals("Annie", saved.nickname);
        assertEquals("1/1/" + year, saved.dob);
        assertEquals("20", saved.age);
        assertEquals("123", saved.phone);
        assertEquals("Work", saved.category);
        // The stored photo begins with the JPEG start marker 0xFF 0xD8, so the picked image is
        // kept as JPEG data.
        assertEquals((byte) 0xFF, saved.photo[0]);
        assertEquals((byte) 0xD8, saved.photo[1]);
    }

    @Test
    public void ageIsOneLessWhileThisYearsBirthdayIsStillToCome() {
        launch();
        openTile("Birthdays");
        tap(R.id.img_save);
        // 28 years back lands in a leap year again when the day before today is 29 February.
        Calendar passed = Calendar.getInstance();
        passed.add(Calendar.DAY_OF_MONTH, -1);
        passed.add(Calendar.YEAR, -28);
        // Yesterday's day and month 28 years back: the birthday has passed, so the age is 28; for
        // example, on 10 June 2025 the picked date is 9 June 1997.
        assertEquals("28", pick(passed.get(Calendar.YEAR), passed.get(Calendar.MONTH), passed.get(Calendar.DAY_OF_MONTH)));
        Calendar toCome = Calendar.getInstance();
        toCome.add(Calendar.DAY_OF_MONTH, 1);
        toCome.add(Calendar.YEAR, -28);
        // Tomorrow's day and month 28 years back: the birthday is still to come this year, so the
        // age is 27; for example, 11 June 1997 on 10 June 2025.
        assertEquals("27", pick(toCome.get(Calendar.YEAR), toCome.get(Calendar.MONTH), toCome.get(Calendar.DAY_OF_MONTH)));
        // In a leap year the days of the year after 28 February shift by one; the birthday has come.
        Calendar today = Calendar.getInstance();
        // With today's month and day, the birthday is today and counts as passed, so the age is
        // the plain year difference, 25 in 2025.
        assertEquals(String.valueOf(today.get(Calendar.YEAR) - 2000),
                pick(2000, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)));
    }

    @Test
    public void detailsShowThatBirthdayWithFontsAndCallDials() {
        launch();
        seed("Ann", "111");
        seed("Bob", "555");
        openTile("Birthdays");
        tap(row(1));
        // The details header shows the nickname, which seed builds as "Boby", and not the name.
        assertEquals("Boby", header());
        assertEquals("Boby", text(R.id.txt_birthday_header_name));
        assertEquals("Happy birthday", text(R.id.txt_birthday_header_title));
        assertEquals("Bob", text(R.id.txt_detail_name));
        assertEquals("5/3/1990", text(R.id.txt_detail_dob));
        assertEquals("35", text(R.id.txt_detail_age));
        assertEquals("Friend", text(R.id.txt_detail_category));
        assertEquals("555", text(R.id.txt_detail_phone));
        assertTrue(showsRed(view(R.id.img_profile)));
        Typeface name = this.<TextView>view(R.id.txt_birthday_header_name).getTypeface();
        // The header name uses a typeface that differs from the title's and from the phone's, and
        // the phone's typeface is not the default.
        assertNotEquals(name, this.<TextView>view(R.id.txt_birthday_header_title).getTypeface());
        assertNotEquals(name, this.<TextView>view(R.id.txt_detail_phone).getTypeface());
        assertNotEquals(Typeface.DEFAULT, this.<TextView>view(R.id.txt_detail_phone).getTypeface());

        // The call button opens the dialer with the row's phone instead of placing the call.
        tap(R.id.img_user_call);
        Intent call = started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:555", call.getDataString());
    }

    @Test
    public void editPrefillsAndUpdatesThatRowCancelReturnsToList() {
        launch();
        seed("Ann", "111");
        long bob = seed("Bob", "555");
        openTile("Birthdays");
        tap(row(1));
        tap(R.id.img_edit);
        assertEquals("Update Birthday", header());
        tap(R.id.img_cancel);
        assertEquals("Birthday's", header());
        // Cancel from the edit form clears loaded, so the next form opens in add mode.
        assertFalse(AppConstants.loaded);

        tap(row(1));
        tap(R.id.img_edit);
        assertEquals("Bob", text(R.id.edt_birthday_name));
        assertEquals("555", text(R.id.edt_birthday_phone));
        // The stored category selects the matching spinner entry.
        assertEquals("Friend", this.<Spinner>view(R.id.spinner_birthday_category).getSelectedItem());
        type(R.id.edt_birthday_name, "Robert");
        tap(R.id.img_save);
        assertEquals("Birthday's", header());
        // The update keeps both rows and changes only Bob's name; his dob and Ann's row stay as
        // they were.
        assertEquals(2, AppConstants.database.getBirthdays().size());
        PersonalInfo updated = AppConstants.database.getBirthdayById(String.valueOf(bob));
        assertEquals("Robert", updated.name);
        assertEquals("5/3/1990", updated.dob);
        assertEquals("Ann", AppConstants.database.getBirthdays().get(0).name);
    }

    @Test
    public void deleteAsksAndYesDeletesThatRow() {
        launch();
        seed("Ann", "111");
        seed("Bob", "555");
        openTile("Birthdays");
        tap(row(0));
        tap(R.id.img_delete);
        assertEquals("Are you sure you want to delete birthday", dialogMessage());
        // No keeps both rows, and the details view stays open for a second delete.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, AppConstants.database.getBirthdays().size());

        tap(R.id.img_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Yes deletes Ann, the first row that was tapped, and returns to the list.
        assertEquals("Birthday's", header());
        List<PersonalInfo> left = AppConstants.database.getBirthdays();
        assertEquals(1, left.size());
        assertEquals("Bob", left.get(0).name);
    }

    @Test
    public void helperStoresAndReadsEveryBirthdayColumn() {
        launch();
        long ann = seed("Ann", "111");
        long bob = seed("Bob", "555");
        PersonalInfo read = AppConstants.database.getBirthdayById(String.valueOf(bob));
        assertEquals(bob, read.rowId);
        assertEquals("Bob", read.name);
        assertEquals("Boby", read.nickname);
        assertEquals("5/3/1990", read.dob);
        assertEquals("35", read.age);
        assertEquals("555", read.phone);
        assertEquals("Friend", read.category);
        assertArrayEquals(PHOTO, read.photo);

        List<PersonalInfo> all = AppConstants.database.getBirthdays();
        assertEquals(2, all.size());
        // getBirthdays lists the rows in the order they were inserted here, with Ann first.
        assertEquals(ann, all.get(0).rowId);
        assertEquals("Anny", all.get(0).nickname);
        assertEquals("35", all.get(0).age);
        assertEquals("111", all.get(0).phone);
        assertArrayEquals(PHOTO, all.get(0).photo);
        // An id with no row yields an object whose rowId is 0 instead of null.
        assertEquals(0, AppConstants.database.getBirthdayById("99").rowId);
    }
}
