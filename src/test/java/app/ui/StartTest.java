/*
 * Starts the app and checks its first screen: the Dashboard header, the six tile labels and the Ad
 * label appear among the shown texts, and the login layout is GONE, not merely invisible.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.Fenrovo.abhishek.organizer.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensDashboardWithSixTilesAndBanner() {
        launch();
        assertEquals("Dashboard", header());
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(
                Arrays.asList("Contacts", "Birthdays", "Websites", "Emails", "Settings", "More")));
        assertTrue("banner took its request", texts.contains("Ad"));
        assertEquals(View.GONE, view(R.id.layout_login).getVisibility());
    }
}
