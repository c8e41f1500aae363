/*
 * Checks that the slideshow fragment, placed in the navigation host of the launched activity,
 * shows its view model's text and that this text is not empty.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.organizer.main.core.view.activity.ui.slideshow.SlideshowViewModel;

import androidx.lifecycle.ViewModelProviders;

import com.Fenrovo.abhishek.organizer.R;
import com.Fenrovo.abhishek.organizer.View.Activity.ui.slideshow.SlideshowFragment;

import org.junit.Test;

public class SlideshowTest extends AppTest {

    @Test
    public void shownFragmentDisplaysItsViewModelText() {
        launch();
        SlideshowFragment fragment = new SlideshowFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, fragment).commit();
        // commit() only schedules the transaction, so the transaction has to run before
        // text_slideshow can be found.
        idle();
        String text = ViewModelProviders.of(fragment).get(SlideshowViewModel.class).getText().getValue();
        assertEquals(text, this.<TextView>view(R.id.text_slideshow).getText().toString());
        assertEquals(false, text.isEmpty());
    }
}
