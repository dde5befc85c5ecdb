package net.welvitia.homeoassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;

import java.util.concurrent.TimeUnit;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the host does between the app's own clicks in the tests. */
final class Screens {
    private Screens() {
    }

    /** Lets the loader threads finish and runs what they posted to the main looper. */
    static void idle() {
        // Six rounds of 40 ms, about 240 ms, for loader threads to post their results.
        for (int i = 0; i < 6; i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts the screen that {@code from} opened last, as the host does, and returns it resumed. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Idles first, so a start posted by a click or an ad callback has been made.
        idle();
        // Each call takes one pending start, so two starts need two calls.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Turns the device: the screen keeps its state, and a new one is made from it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T turn(T activity) {
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
        // The same intent with the saved state, as a recreated screen gets.
        T again = (T) Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state).get();
        idle();
        return again;
    }

    /** Taps the row or cell at {@code position}. */
    static void click(AdapterView<?> list, int position) {
        // No row view is passed, so click listeners must not rely on their view argument.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog on top. */
    static void answer(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both kinds of AlertDialog are handled.
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    /** Taps the show/hide item of the screen's menu, which the menu must hold, and lets its animation end. */
    static void showHide(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        // The menu is built first, so a screen without the item fails here rather than later.
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.action_show_hide));
        shadowOf(activity).clickMenuItem(R.id.action_show_hide);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
