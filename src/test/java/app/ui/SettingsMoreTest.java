/*
 * Robolectric tests for the Settings and More screens, including the clear-data cards, the
 * outgoing intents and the ad views on each screen. The private fill() and counts() helpers work
 * on the SQLite tables directly. fill() puts one row into each empty table, and counts() reports
 * the row count of each, so a clear action shows up as a change in a four-number string. The ad
 * test also mounts the contact, birthday, website and email fragments directly in the navigation
 * host, so each one's banner can be checked.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.Fragment;

import app.state.AppConstants;

import com.Fenrovo.abhishek.organizer.R;
import com.Fenrovo.abhishek.organizer.View.fragments.birthday.AddBirthdayFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.birthday.ViewBirthdayFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.birthday.ViewDetailsBirthdayFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.contacts.AddUserFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.contacts.ViewUserDetailsFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.contacts.ViewUserFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.email.AddEmailFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.email.ViewDetailsEmailFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.email.ViewEmailFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.websites.AddWebsiteFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.websites.ViewWebsiteFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SettingsMoreTest extends AppTest {

    /**
     * Raw table names used by fill() and counts(); their order matches the single-table clear
     * cards 2 to 5.
     */
    private static final String[] TABLES = {"contact", "birthday", "website", "email"};

    @Test
    public void settingsCardsOpenBackupAndClearAndCancelGoesBack() {
        launch();
        openTile("Settings");
        assertEquals("Settings", header());
        tap(R.id.card_settings_backup);
        assertEquals("Backup", header());
        tap(R.id.img_cancel);
        assertEquals("Settings", header());
        tap(R.id.card_settings_clear);
        assertEquals("Clear", header());
        tap(R.id.img_cancel);
        assertEquals("Settings", header());
        tap(R.id.img_cancel);
        assertEquals("Dashboard", header());
    }

    /** Each card asks its own question; No keeps all, Yes runs ClearTableListener 1 to 5. */
    @Test
    public void clearCardsAskThenEmptyTheirTables() {
        launch();
        openTile("Settings");
        tap(R.id.card_settings_clear);
        int[] cards = {R.id.card_clear_data, R.id.card_clear_contact_data, R.id.card_clear_birthday_data,
                R.id.card_clear_website_data, R.id.card_clear_email_data};
        String[] asked = {"all data", "all contacts", "all birthdays", "all websites", "all emails"};
        // fill() at the start of each pass tops up only the tables cleared earlier, so every card
        // starts from one row per table.
        for (int c = 0; c < cards.length; c++) {
            fill();
            tap(cards[c]);
            assertEquals("Are you sure you want to clear " + asked[c], dialogMessage());
            answer(AlertDialog.BUTTON_NEGATIVE);
            assertEquals("[1, 1, 1, 1]", counts());
            tap(cards[c]);
            answer(AlertDialog.BUTTON_POSITIVE);
            List<Long> left = new ArrayList<>();
            for (int t = 0; t < TABLES.length; t++) {
                // Card 0 empties every table; card c from 1 to 4 empties only TABLES[c - 1]. For
                // example, the birthday card (c = 2) expects [1, 0, 1, 1].
                left.add(c == 0 || c == t + 1 ? 0L : 1L);
            }
            assertEquals(asked[c], left.toString(), counts());
        }
    }

    @Test
    public void moreOpensAboutAndStartsStoreMailAndShare() {
        launch();
        openTile("More");
        assertEquals("More", header());
        tap(R.id.card_more_about);
        assertEquals("About", header());
        tap(R.id.img_cancel);
        assertEquals("More", header());

        tap(R.id.card_more_rate);
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("details?id=" + activity.getPackageName(),
                rate.getData().getSchemeSpecificPart().replaceFirst("^.*/", ""));

        // as on a device without the store app, only a browser takes the web page: the market try falls back
        ComponentName browser = new ComponentName(activity, "test.Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checking on, Robolectric throws ActivityNotFoundException for any intent
        // no registered activity resolves. This forces the fallback path; the check is turned off
        // straight after so later starts are not affected.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(R.id.card_more_moreapps);
        shadowOf(activity.getApplication()).checkActivities(false);
        Intent more = started();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer&hl=en_IN",
                more.getDataString());

        tap(R.id.card_more_contact);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());

        tap(R.id.card_more_share);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey check out my app at: https://"));
    }

    @Test
    public void bannersAndNativeAdsShowTheirAds() {
        launch();
        openTile("More");
        // Native ad templates show only the text "Sponsored".
        assertShows(R.id.more_my_template, "Sponsored");
        tap(R.id.img_cancel);
        openTile("Settings");
        assertShows(R.id.settings_my_template, "Sponsored");
        tap(R.id.card_settings_backup);
        assertShows(R.id.backup_my_template, "Sponsored");
        tap(R.id.img_cancel);
        tap(R.id.card_settings_clear);
        assertShows(R.id.clear_my_template, "Sponsored");

        fill();
        AppConstants.loaded = false;
        // loaded is cleared and every id is set to "1" after fill() has put a row in every table,
        // so the list, detail and edit fragments below have data to show.
        AppConstants.contactId = AppConstants.birthdayId = AppConstants.websiteId = AppConstants.emailId = "1";
        Fragment[] screens = {new ViewUserFragment(), new AddUserFragment(),
                new ViewUserDetailsFragment(), new ViewBirthdayFragment(), new AddBirthdayFragment(),
                new ViewDetailsBirthdayFragment(), new ViewWebsiteFragment(), new AddWebsiteFragment(),
                new ViewEmailFragment(), new AddEmailFragment(), new ViewDetailsEmailFragment()};
        int[] banners = {R.id.contact_viewfrag_adView, R.id.contact_addfrag_adView,
                R.id.contact_viewdetailfrag_adView, R.id.birthday_viewfrag_adView, R.id.birthdayfrag_adView,
                R.id.birthday_view_detailsfrag_adView, R.id.contact_view_website_adView,
                R.id.contact_add_website_adView, R.id.contact_view_emailfrag_adView, R.id.email_addfrag_adView,
                R.id.contact_view_detailemailfrag_adView};
        for (int i = 0; i < screens.length; i++) {
            // commitNow mounts each fragment at once in place of the current screen; idle() then
            // lets queued work, such as ad loading, finish before the banner is checked.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, screens[i]).commitNow();
            idle();
            // Each banner must show exactly the text "Ad", no more and no less.
            assertShows(banners[i], "Ad");
        }
    }

    /**
     * Gathers every text under the view; the resource entry name is the failure message, so a
     * failing assertion names the view.
     */
    private void assertShows(int id, String text) {
        List<String> shown = new ArrayList<>();
        collect(view(id), shown);
        assertEquals(activity.getResources().getResourceEntryName(id), List.of(text), shown);
    }

    private static void fill() {
        SQLiteDatabase db = AppConstants.database.getWritableDatabase();
        for (String table : TABLES) {
            // Used only for its column names; the cursor is closed straight after.
            Cursor cursor = db.query(table, null, null, null, null, null, null);
            List<String> columns = new ArrayList<>(List.of(cursor.getColumnNames()));
            cursor.close();
            // The id column is left out so the database assigns it, and the pic column is left out
            // so it gets no text value.
            columns.removeAll(List.of("id", "pic"));
            Object[] values = new Object[columns.size()];
            Arrays.fill(values, "1");
            // INSERT … SELECT … WHERE NOT EXISTS adds the row only when the table is empty, so
            // repeated calls keep each table at one row; every column is bound to "1".
            db.execSQL("INSERT INTO " + table + " (" + String.join(",", columns) + ") SELECT "
                    + String.join(",", Collections.nCopies(values.length, "?"))
                    + " WHERE NOT EXISTS (SELECT 1 FROM " + table + ")", values);
        }
    }

    /**
     * Row counts in TABLES order, as a string such as "[1, 0, 1, 1]".
     */
    private static String counts() {
        List<Long> counts = new ArrayList<>();
        for (String table : TABLES) {
            counts.add(DatabaseUtils.queryNumEntries(AppConstants.database.getReadableDatabase(), table));
        }
        return counts.toString();
    }
}
