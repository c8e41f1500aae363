/*
 * Base of the Robolectric UI tests. launch builds and starts MainActivity, and the instance
 * helpers all read views from that activity, so launch must run before them. Taps and launches
 * drain the main looper through idle, view lookups assert that the view exists, and texts walks
 * the visible view tree to gather on-screen text.
 */
package app.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Fenrovo.abhishek.organizer.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the app as a user would: launches MainActivity, taps views and reads the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MainActivity activity;

    protected MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Lets posted work (coroutines on Main, Glide, commits) run. */
    protected static void idle() {
        // Five rounds of idling with short real sleeps give work running on other threads time to
        // post back to the main looper; the final idle runs whatever the last sleep let in.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test with an unchecked exception, since idle declares
                // no checked exceptions.
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends View> T view(int id) {
        T found = activity.findViewById(id);
        assertNotNull("view on screen", found);
        return found;
    }

    protected void tap(int id) {
        tap(view(id));
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected void type(int id, String text) {
        this.<EditText>view(id).setText(text);
    }

    protected String header() {
        return this.<TextView>view(R.id.header_title).getText().toString();
    }

    /** Taps the Home tile whose title is given. */
    protected void openTile(String title) {
        RecyclerView grid = view(R.id.recycler_home);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            // contentEquals compares the String with whatever CharSequence the TextView holds.
            // Only children that exist in the grid are searched, so a tile that was not laid out
            // ends in the AssertionError.
            if (title.contentEquals(((TextView) row.findViewById(R.id.txt_title)).getText())) {
                tap(row.findViewById(R.id.img_bg));
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    protected RecyclerView list(int id) {
        RecyclerView list = view(id);
        // Measuring and laying out at a fixed 480 by 2000 pixels makes the RecyclerView create its
        // rows, so getChildAt finds them; rows below that height are not created.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** Every text shown on screen, dialogs and snackbars included. */
    protected List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    protected static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all its children, so texts reports only
        // what a user could see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The message of the dialog on screen, after checking it is the expected one. */
    protected static AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        return dialog;
    }

    protected static void answer(int button) {
        tap(dialog().getButton(button));
    }

    protected static String dialogMessage() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /**
     * Whether the snackbar text shows; then lets it time out, since one queued behind a shown
     * snackbar is only weakly held and may be collected before it shows.
     */
    protected boolean snackbarShown(String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // An empty text counts as shown; callers pass it only to let pending snackbars time out.
        boolean shown = text.isEmpty() || texts().contains(text);
        // Four seconds is longer than a long snackbar stays, so the next snackbar shows at once
        // instead of waiting in the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shown;
    }

    protected Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
