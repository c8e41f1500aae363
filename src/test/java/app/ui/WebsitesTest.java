/*
 * Works the websites screen through the AppTest helpers, seeding rows straight into
 * AppConstants.database and reading the database back to check what the screen stored. The tests
 * cover the empty-list text, the add form's blank-field check, editing a row in place, the delete
 * and visit confirmations, and the scheme rule applied to visited addresses.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.contact.model.NameCategory;
import app.state.AppConstants;

import com.Fenrovo.abhishek.organizer.R;

import java.util.List;

import org.junit.Test;

public class WebsitesTest extends AppTest {

    /**
     * Takes name and category pairs, so open("a.org", "News", "b.org", "Mail") inserts two sites,
     * while an odd count throws on the missing category. The rows go in after launch but before
     * the tile opens, so the list shows them.
     */
    private void open(String... nameCategory) {
        launch();
        for (int i = 0; i < nameCategory.length; i += 2) {
            AppConstants.database.insertWebsite(site(nameCategory[i], nameCategory[i + 1]));
        }
        openTile("Websites");
        assertEquals("Website's", header());
    }

    /**
     * Returns the i-th child view currently laid out in the list, so only rows on screen can be
     * reached, and getChildAt gives null past the last one.
     */
    private View row(int i) {
        return list(R.id.recycler_website).getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<NameCategory> stored() {
        return AppConstants.database.getWebsites();
    }

    @Test
    public void listShowsEachWebsiteOrTheEmptyText() {
        open();
        assertEquals(View.VISIBLE, view(R.id.txt_website_list_empty).getVisibility());
        // Leaving the screen and opening the tile again is what makes the row inserted in between
        // appear.
        tap(R.id.img_cancel);
        AppConstants.database.insertWebsite(site("a.org", "News"));
        openTile("Websites");
        assertEquals(View.GONE, view(R.id.txt_website_list_empty).getVisibility());
        assertEquals(1, list(R.id.recycler_website).getChildCount());
        assertEquals("a.org", text(row(0), R.id.txt_website_name));
        assertEquals("News", text(row(0), R.id.txt_website_category));
    }

    @Test
    public void addNeedsAddressAndCategoryThenStoresAndShowsList() {
        open();
        tap(R.id.img_save);
        assertEquals("Add Website", header());
        type(R.id.edt_website_url, "a.org");
        // A category of only spaces counts as empty, like the blank address tried next, and after
        // both attempts nothing is stored.
        type(R.id.edt_website_category, "  ");
        tap(R.id.img_save);
        assertTrue(snackbarShown("Fill all the fields !!!"));
        type(R.id.edt_website_url, " ");
        type(R.id.edt_website_category, "News");
        tap(R.id.img_save);
        assertTrue(snackbarShown("Fill all the fields !!!"));
        assertTrue(stored().isEmpty());
        // Only the address is retyped, because the category field still holds News.
        type(R.id.edt_website_url, "a.org");
        tap(R.id.img_save);
        assertEquals("Website's", header());
        assertTrue(snackbarShown("Website Saved !!!"));
        assertEquals("a.org", stored().get(0).name);
        assertEquals("News", stored().get(0).category);
        assertEquals("a.org", text(row(0), R.id.txt_website_name));
    }

    @Test
    public void editPrefillsTheFormAndUpdatesThatRow() {
        open("a.org", "News", "b.org", "Mail");
        tap(row(1).findViewById(R.id.img_website_edit));
        assertEquals("Update Website", header());
        assertEquals("b.org", this.<TextView>view(R.id.edt_website_url).getText().toString());
        assertEquals("Mail", this.<TextView>view(R.id.edt_website_category).getText().toString());
        type(R.id.edt_website_category, "Work");
        tap(R.id.img_save);
        assertEquals("Website's", header());
        assertFalse(AppConstants.loaded);
        // The edit changes b.org in place: the database and the list keep the same order, and
        // index 0 is untouched.
        assertEquals(2, stored().size());
        assertEquals("News", stored().get(0).category);
        assertEquals("b.org", stored().get(1).name);
        assertEquals("Work", stored().get(1).category);
        assertEquals("Work", text(row(1), R.id.txt_website_category));
    }

    @Test
    public void deleteAsksThenYesRemovesTheRowAndNoKeepsIt() {
        open("a.org", "News", "b.org", "Mail");
        tap(row(0).findViewById(R.id.img_website_delete));
        assertEquals("Are you sure you want to delete website", dialogMessage());
        // Declining keeps both rows. Confirming the second time removes the first row, so b.org
        // moves to index 0 in both storage and the list.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, stored().size());
        tap(row(0).findViewById(R.id.img_website_delete));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, stored().size());
        assertEquals("b.org", stored().get(0).name);
        assertEquals(1, list(R.id.recycler_website).getChildCount());
        assertEquals("b.org", text(row(0), R.id.txt_website_name));
    }

    @Test
    public void visitAsksThenOpensTheAddressAddingHttpsOnlyWithoutScheme() {
        open("a.org/http-guide", "News", "http://b.org", "Mail", "HTTPS://c.org", "Dev");
        tap(row(0));
        assertEquals("Are you sure you want to visit website", dialogMessage());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(started());
        String[] expected = {"https://a.org/http-guide", "http://b.org", "HTTPS://c.org"};
        for (int i = 0; i < expected.length; i++) {
            tap(row(i));
            answer(AlertDialog.BUTTON_POSITIVE);
            Intent intent = started();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(expected[i], intent.getDataString());
        }
    }

    private static NameCategory site(String name, String category) {
        NameCategory w = new NameCategory();
        w.name = name;
        w.category = category;
        return w;
    }
}
