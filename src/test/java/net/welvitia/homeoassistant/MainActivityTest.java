/*
 * Tests MainActivity's main screen: the seven grid entries, the screens they start together with
 * their title and filter extras, the navigation drawer items, the back-press exit flow through the
 * interstitial ad, clearing the current case from shared preferences, and a web-address launch
 * extra. They also cover SettingsActivity's saved view type and the About screen. settled advances
 * the drawer's slide by drawing frames, and message reads the text of the latest dialog. Each test
 * builds its own activity; the disclaimer test builds a second one in the same test so that it
 * sees the stored first-run state.
 */
package net.welvitia.homeoassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenShowsTheSevenEntriesAndTheDisclaimerOnlyOnTheFirstRun() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.mainGrid);
        // The entries are in a fixed order, and other tests address them by index.
        assertEquals(7, grid.getCount());
        String[] entries = {"Repertory", "Clinical", "Materia Medica", "Philosophy", "Therapeutics",
                "Reverse Materia Medica", "Search Repertory"};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(entries[i], grid.getItemAtPosition(i));
        }
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        assertEquals(activity.getString(R.string.desclaimer_content),
                ((TextView) disclaimer.findViewById(android.R.id.message)).getText().toString());

        // The reset ensures that only a dialog from the second launch could be seen; that launch
        // shares the first one's stored state, so no disclaimer is shown.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachGridEntryOpensItsScreenWithTheEntryAsTitleAndUpGoesBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.mainGrid);
        // Matched to the entries by index: the four book categories all open BookNamesActivity and
        // are told apart by the filter extra.
        Class<?>[] screens = {RepNamesActivity.class, BookNamesActivity.class, BookNamesActivity.class,
                BookNamesActivity.class, BookNamesActivity.class, ReverseMMRepsActivity.class, SearchRepNamesActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Screens.click(grid, i);
            // The click only records the intent; the screen is built from it below so that its up
            // button can be tested.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(grid.getItemAtPosition(i), intent.getStringExtra("title"));
            if (screens[i] == BookNamesActivity.class) {
                assertEquals(grid.getItemAtPosition(i), intent.getStringExtra("filter"));
            }
            // asSubclass gives buildActivity the Activity subtype it requires from the plain Class
            // array.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            // Up, the home id, must be handled, returning true, and must finish the screen.
            assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_patient, R.id.nav_import, R.id.nav_settings, R.id.nav_about};
        List<Class<? extends Activity>> screens = Arrays.asList(PatientActivity.class, ImportPatientActivity.class, SettingsActivity.class, About.class);
        for (int i = 0; i < items.length; i++) {
            // Opening without animation leaves the drawer fully open before the item is chosen.
            drawer.openDrawer(Gravity.START, false);
            assertTrue(nav.getMenu().performIdentifierAction(items[i], 0));
            Screens.next(activity, screens.get(i));
            // The drawer closes with an animation, so it only reads as closed after settled has
            // run the frames.
            assertFalse(settled(drawer).isDrawerOpen(Gravity.START));
        }
    }

    @Test
    public void backClosesAnOpenDrawerElseAsksAndYesFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // Clears any disclaimer from setup so that the null check below sees only dialogs opened
        // by back.
        ShadowDialog.reset();
        // While the drawer is open, back only closes it and asks nothing.
        activity.onBackPressed();
        assertFalse(settled(drawer).isDrawerOpen(Gravity.START));
        assertNull(ShadowDialog.getLatestDialog());

        // first through the interstitial, which is gone once shown; No keeps the app
        InterstitialAd ad = activity.interstitialAd;
        // With the drawer closed, back goes through the interstitial; the exit question is shown
        // only after the main looper has idled.
        activity.onBackPressed();
        Screens.idle();
        assertEquals("Are you sure to EXIT?", message());
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        ShadowDialog.reset();
        // The reset means the question seen next can come only from the failure callback, so an ad
        // that fails to show still leads to the question.
        ad.callback.onAdFailedToShowFullScreenContent(new AdError());  // had it failed to show, the question is asked all the same
        assertEquals("Are you sure to EXIT?", message());
        // With the ad used up, back asks at once, and Yes finishes the activity.
        activity.onBackPressed();
        Screens.idle();
        assertEquals("Are you sure to EXIT?", message());
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearAsksThenEmptiesTheCurrentCase() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences data = activity.getSharedPreferences("data", Activity.MODE_PRIVATE);
        // These are the same "data" preferences the activity reads; apply updates the shared
        // in-memory instance at once.
        data.edit().putString("patientSymptoms", "s").putString("patientRemedies", "r").putString("patientDetails", "d").apply();
        activity.findViewById(R.id.fab).performClick();
        Screens.idle();
        assertEquals(activity.getString(R.string.clear_confirmation), message());
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        // Clearing stores empty strings rather than removing the keys, which the null default
        // would reveal.
        assertEquals("", data.getString("patientSymptoms", null));
        assertEquals("", data.getString("patientRemedies", null));
        assertEquals("", data.getString("patientDetails", null));
        assertEquals(activity.getString(R.string.previous_symptoms_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsKeepsTheViewType() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // List is the default choice; the book choice is stored in onPause and reads back as
        // viewType 2 in a new instance.
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_list)).isChecked());
        ((RadioButton) settings.findViewById(R.id.rb_book)).setChecked(true);
        settings.onPause();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_book)).isChecked());
        assertEquals(2, settings.preferences.getInt("viewType", 0));
    }

    @Test
    public void aboutShowsTheManifestVersion() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertEquals(about.getString(R.string.about_content), ((TextView) about.findViewById(R.id.about_description)).getText().toString());
    }

    @Test
    public void aWebUrlExtraOpensTheAddressOnceNotAgainWhenTurned() {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("webURL", "https://example.org/news");
        // The webURL extra makes onCreate start an ACTION_VIEW intent for that address.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/news", view.getDataString());
        // After the activity is recreated, no second view intent is started.
        assertNull(shadowOf(Screens.turn(activity)).getNextStartedActivity());
    }

    /** Runs the drawer's slide: the host draws frames, which move it on. */
    private static DrawerLayout settled(DrawerLayout drawer) {
        // A 1×1 canvas is enough: drawing only needs to run each frame, while 50 steps of 20 ms
        // move the clock on by one second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.getRootView().draw(canvas);
        }
        return drawer;
    }

    private static String message() {
        // This reads whichever dialog was shown last, which is why tests reset ShadowDialog before
        // the step they check.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
