/*
 * Robolectric UI tests for the contacts screens, driving the list, add, detail, edit and delete
 * flows through the inherited helpers of AppTest and then checking the database behind them
 * through AppConstants.database. Every seeded contact carries the same small red JPEG, so a photo
 * counts as shown when the centre pixel of the displayed bitmap is strongly red. Static app state
 * is reset before each test. The last test goes straight to the database helper, with no screen
 * involved, to check that each column round-trips.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.contact.model.ContactDetails;
import app.state.AppConstants;

import com.Fenrovo.abhishek.organizer.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics makes Bitmap, JPEG encoding and decoding and getPixel produce real pixels, which
 * the colour checks below depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsTest extends AppTest {

    /**
     * Draws a solid red 40x30 bitmap and encodes it as JPEG at quality 99, so the bytes are a
     * genuine image the app can decode.
     */
    static byte[] redJpeg() {
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.JPEG, 99, out);
        return out.toByteArray();
    }

    /**
     * Samples only the centre pixel. The loose thresholds (red above 200, green and blue below 60)
     * accept JPEG artefacts and rescaling, while pure red (255, 0, 0) passes and a white or grey
     * placeholder fails.
     */
    static boolean red(Bitmap bitmap) {
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    /**
     * The instanceof check makes this return false, not throw, when the view holds no drawable or
     * a non-bitmap placeholder.
     */
    static boolean showsRed(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable && red(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    /**
     * Built once for the class and shared by every contact and by the fake gallery stream.
     */
    private static final byte[] PHOTO = redJpeg();

    @Before
    public void reset() {
        // Both fields are static, so each test sets them back here instead of depending on what an
        // earlier test left.
        AppConstants.loaded = false;
        AppConstants.contactId = "0";
    }

    @After
    public void drain() {
        snackbarShown("");
    }

    private static ContactDetails contact(String first, String phone, boolean favourite) {
        ContactDetails c = new ContactDetails();
        c.firstName = first;
        c.secondName = first + " Second";
        c.phone = phone;
        c.secondaryPhone = "222";
        c.fixedLine = "333";
        c.email = first.toLowerCase() + "@mail.test";
        c.secondaryEmail = "second@mail.test";
        c.fax = "444";
        c.category = "Work";
        c.enabled = favourite;
        c.photo = PHOTO;
        return c;
    }

    /**
     * Returns the new row id, which the edit test uses to read the row back.
     */
    private long seed(String first, String phone) {
        return AppConstants.database.insertContact(contact(first, phone, false));
    }

    private View row(int index) {
        // Returns the recycler child at that position; the tests rely on rows appearing in
        // insertion order, so row 1 is the second contact seeded.
        return list(R.id.recycler_contacts).getChildAt(index);
    }

    private void assertStarted(String action, String data) {
        Intent intent = started();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    @Test
    public void listShowsEveryContactOrEmptyText() {
        launch();
        openTile("Contacts");
        assertEquals("Contact's", header());
        assertTrue(texts().contains("No contacts yet"));

        // These rows are added while the list is already open, so the screen is closed and
        // reopened for them to appear.
        seed("Ann", "111");
        seed("Bob", "555");
        tap(R.id.img_cancel);
        openTile("Contacts");
        RecyclerView list = list(R.id.recycler_contacts);
        assertFalse(texts().contains("No contacts yet"));
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("555", ((TextView) row.findViewById(R.id.txt_user_phone)).getText().toString());
        // In a contact row the photo is shown in the view with id img_birthday.
        assertTrue(showsRed(row.findViewById(R.id.img_birthday)));
    }

    @Test
    public void addPicksPhotoRequiresNameAndPhoneThenStoresContact() {
        launch();
        openTile("Contacts");
        tap(R.id.img_save);
        assertEquals("Add Contact", header());

        tap(R.id.img_user_pic);
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/1");
        // Serves the red JPEG for this content URI, standing in for a gallery image returned by
        // the picker.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(PHOTO));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        Bitmap picked = ((BitmapDrawable) this.<ImageView>view(R.id.img_user_pic).getDrawable()).getBitmap();
        // The 40x30 source arrives as 160x160, so the picked photo is resized to a fixed square
        // before it is displayed.
        assertEquals(160, picked.getWidth());
        assertEquals(160, picked.getHeight());
        assertTrue(red(picked));

        // content that is no image leaves the picked photo
        tap(R.id.img_user_pic);
        pick = started();
        Uri text = Uri.parse("content://media/external/file/2");
        shadowOf(activity.getContentResolver()).registerInputStream(text, new ByteArrayInputStream("text".getBytes()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(text));
        idle();
        assertTrue(showsRed(view(R.id.img_user_pic)));

        // A name of only spaces counts as empty, the same as an empty phone.
        type(R.id.edt_user_first_name, "   ");
        type(R.id.edt_user_phone, "123");
        tap(R.id.img_save);
        assertTrue(snackbarShown("Fill all the fields !!!"));
        type(R.id.edt_user_first_name, "Ann");
        type(R.id.edt_user_phone, "");
        tap(R.id.img_save);
        assertTrue(snackbarShown("Fill all the fields !!!"));
        assertTrue(AppConstants.database.getContacts().isEmpty());

        type(R.id.edt_user_phone, "123");
        type(R.id.edt_user_email, "ann@mail.test");
        type(R.id.edt_user_fax, "99");
        // The fourth spinner entry (index 3) is stored as "Services".
        this.<Spinner>view(R.id.spinner_user_category).setSelection(3);
        tap(R.id.img_save);
        assertEquals("Contact's", header());
        assertTrue(snackbarShown("User Saved !!!"));
        List<ContactDetails> all = AppConstants.database.getContacts();
        assertEquals(1, all.size());
        ContactDetails saved = all.get(0);
        assertEquals("Ann", saved.firstName);
        assertEquals("123", saved.phone);
        assertEquals("ann@mail.test", saved.email);
        assertEquals("99", saved.fax);
        assertEquals("Services", saved.category);
        // 0xFF 0xD8 is the JPEG start-of-image marker, showing the photo is stored re-encoded as
        // JPEG rather than as raw pixels.
        assertEquals((byte) 0xFF, saved.photo[0]);
        assertEquals((byte) 0xD8, saved.photo[1]);
        assertTrue(red(BitmapFactory.decodeByteArray(saved.photo, 0, saved.photo.length)));
    }

    @Test
    public void favouriteSwitchIsSavedShownAndSetOnEdit() {
        launch();
        openTile("Contacts");
        tap(R.id.img_save);
        type(R.id.edt_user_first_name, "Ann");
        type(R.id.edt_user_phone, "123");
        // Setting the switch before saving should make the favourite icon visible on the details
        // screen.
        this.<Switch>view(R.id.switch_User_favourites).setChecked(true);
        tap(R.id.img_save);
        tap(row(0));
        assertEquals(View.VISIBLE, view(R.id.img_user_favourite).getVisibility());

        tap(R.id.img_edit);
        Switch favourite = view(R.id.switch_User_favourites);
        assertTrue(favourite.isChecked());
        favourite.setChecked(false);
        tap(R.id.img_save);
        tap(row(0));
        assertEquals(View.GONE, view(R.id.img_user_favourite).getVisibility());
    }

    @Test
    public void detailsShowFieldsCopyOnTapAndStartCallMessageEmail() {
        launch();
        seed("Ann", "111");
        seed("Bob", "555");
        openTile("Contacts");
        tap(row(1));
        // The details screen uses the contact's first name as its header.
        assertEquals("Bob", header());
        assertTrue(texts().containsAll(List.of("Bob", "555", "222", "333", "bob@mail.test",
                "second@mail.test", "444", "Work")));
        assertTrue(showsRed(view(R.id.img_user_detail_profile)));

        tap(R.id.txt_detail_user_fax);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("444", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The snackbar text contains two spaces between the value and the word "copied".
        assertTrue(snackbarShown("444  copied to clipboard"));

        tap(R.id.img_user_call);
        assertStarted(Intent.ACTION_DIAL, "tel:555");
        tap(R.id.img_user_msg);
        assertStarted(Intent.ACTION_VIEW, "sms:555");
        tap(R.id.img_user_email);
        // The email icon starts a chooser; the SENDTO intent it wraps is read from EXTRA_INTENT.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("bob@mail.test", mail.getData().getSchemeSpecificPart());

        tap(R.id.img_cancel);
        assertEquals("Contact's", header());
    }

    @Test
    public void editPrefillsFormAndUpdatesThatRow() {
        launch();
        seed("Ann", "111");
        long bob = seed("Bob", "555");
        openTile("Contacts");
        tap(row(1));
        tap(R.id.img_edit);
        assertEquals("Update Contact", header());
        assertEquals("555", this.<TextView>view(R.id.edt_user_phone).getText().toString());
        // The spinner is preset to the stored category, "Work", not left on its first entry.
        assertEquals("Work", this.<Spinner>view(R.id.spinner_user_category).getSelectedItem());

        type(R.id.edt_user_phone, "777");
        tap(R.id.img_save);
        assertEquals("Contact's", header());
        // After an update, loaded is false, so the list reloads instead of reusing earlier data.
        assertFalse(AppConstants.loaded);
        assertEquals(2, AppConstants.database.getContacts().size());
        ContactDetails updated = AppConstants.database.getContactById(String.valueOf(bob));
        assertEquals("Bob", updated.firstName);
        assertEquals("777", updated.phone);
        // Ann, the other row, keeps phone "111", so the update touched only Bob's row.
        assertEquals("111", AppConstants.database.getContacts().get(0).phone);
    }

    @Test
    public void deleteAsksAndYesDeletesThatRowNoKeepsIt() {
        launch();
        seed("Ann", "111");
        seed("Bob", "555");
        openTile("Contacts");
        tap(row(1));
        tap(R.id.img_delete);
        assertEquals("Are you sure you want to delete contact", dialogMessage());
        // No closes the dialog and leaves both rows; Yes then deletes Bob and returns to the list.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, AppConstants.database.getContacts().size());

        tap(R.id.img_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Contact's", header());
        List<ContactDetails> left = AppConstants.database.getContacts();
        assertEquals(1, left.size());
        assertEquals("Ann", left.get(0).firstName);
    }

    @Test
    public void rowIconsDialAndMessageThatRowsPhone() {
        launch();
        seed("Ann", "111");
        seed("Bob", "555");
        openTile("Contacts");
        View row = row(1);
        // The call and message icons in each row use that row's phone, here Bob's "555".
        tap(row.findViewById(R.id.img_user_adapter_call));
        assertStarted(Intent.ACTION_DIAL, "tel:555");
        tap(row.findViewById(R.id.img_user_adapter_msg));
        assertStarted(Intent.ACTION_VIEW, "sms:555");
    }

    @Test
    public void helperStoresAndReadsEveryContactColumn() {
        launch();
        long ann = AppConstants.database.insertContact(contact("Ann", "111", true));
        long bob = AppConstants.database.insertContact(contact("Bob", "555", false));

        ContactDetails read = AppConstants.database.getContactById(String.valueOf(ann));
        assertEquals(ann, read.rowId);
        assertEquals("Ann", read.firstName);
        assertEquals("Ann Second", read.secondName);
        assertEquals("111", read.phone);
        assertEquals("222", read.secondaryPhone);
        assertEquals("333", read.fixedLine);
        assertEquals("ann@mail.test", read.email);
        assertEquals("second@mail.test", read.secondaryEmail);
        assertEquals("444", read.fax);
        assertEquals("Work", read.category);
        assertArrayEquals(PHOTO, read.photo);
        assertTrue(read.enabled);
        // The flag set by contact() comes back per row: true for Ann, false for Bob.
        assertFalse(AppConstants.database.getContactById(String.valueOf(bob)).enabled);

        List<ContactDetails> all = AppConstants.database.getContacts();
        assertEquals(2, all.size());
        assertEquals(bob, all.get(1).rowId);
        assertEquals("555", all.get(1).phone);
        // An id with no row yields an empty object with rowId 0, not null.
        assertEquals(0, AppConstants.database.getContactById("99").rowId);
    }
}
