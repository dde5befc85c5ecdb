/*
 * Walks the reverse materia medica screens: from the main grid to a repertory, then to its
 * remedies, then to one remedy's rubrics. rows() reads each row's text together with a grade mark
 * taken from its colour. The viewer's show/hide state is saved in the "data" preferences and read
 * by the next viewer opened.
 */
package net.welvitia.homeoassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each viewer is started from the intent the remedies screen sent, as in the other screen tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ReverseMMTest {

    /** A fresh app process: no repertory's bytes are held yet (another test's screens may have left some). */
    @Before
    public void freshProcess() {
        // Clearing this makes the Kent repertory load again for this test.
        RepItemsActivity.repBytes = null;
    }

    /** The rows as shown, each with its grade mark: *** red (3), ** blue (2), none for grade 1. */
    private static String rows(ReverseMMViewerActivity viewer) {
        StringBuilder shown = new StringBuilder();
        ListView list = viewer.listView;
        for (int i = 0; i < list.getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            // Grade is told only by colour: red gives "***", blue gives "**", and any other colour
            // no mark.
            int color = row.getCurrentTextColor();
            shown.append(row.getText()).append(color == viewer.getColor(R.color.color_red) ? "***"
                    : color == viewer.getColor(R.color.color_blue) ? "**" : "").append(';');
        }
        return shown.toString();
    }

    @Test
    public void reverseMateriaMedicaListsTheRubricsOfARemedyByChapter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cell 5 of the main grid opens reverse materia medica, and cell 0 below picks Kent.
        Screens.click(main.findViewById(R.id.mainGrid), 5);
        ReverseMMRepsActivity reps = Screens.next(main, ReverseMMRepsActivity.class);
        Screens.click(reps.findViewById(R.id.mainGrid), 0);
        ReverseMMRemsActivity rems = Screens.next(reps, ReverseMMRemsActivity.class);
        assertEquals("Kent Repertory", rems.getTitle().toString());
        assertEquals(12, rems.listView.getCount());
        // "u" keeps the 3 of the 12 remedies whose names contain it.
        rems.searchInput.setText("u");
        assertEquals(Arrays.asList("Nux-v", "Puls", "Sulph"), rems.filteredRemedies);
        InterstitialAd ad = rems.interstitialAd;
        // Row 0 of the filtered list is "Nux-v".
        Screens.click(rems.listView, 0);
        ad.callback.onAdFailedToShowFullScreenContent(new AdError());  // had it failed to show, the remedy opens all the same
        // This reads the first start, and the next line reads the second one, started by the
        // failure callback.
        Screens.next(rems, ReverseMMViewerActivity.class);

        ReverseMMViewerActivity viewer = Screens.next(rems, ReverseMMViewerActivity.class);
        assertEquals("Nux-v", viewer.getTitle().toString());
        assertEquals("Total 4", viewer.counter.getText().toString());
        assertEquals("Mind - Anger***;Mind - Anger - trifles, at;Mind - Anger - violent***;"
                + "Mind - Anxiety - night**;", rows(viewer));

        // Spinner entry 2 is Stomach, where Nux-v has 3 rubrics.
        viewer.chapterSpinner.setSelection(2);
        Screens.idle();
        assertEquals("Stomach;Stomach - Nausea;Stomach - Nausea - morning***;", rows(viewer));
        viewer.searchInput.setText("nausea morning");
        assertEquals("Stomach - Nausea - morning***;", rows(viewer));
        assertEquals("Total 1", viewer.counter.getText().toString());
        // Clearing the search restores the chapter's 3 rows.
        viewer.clearButton.performClick();
        assertEquals("Total 3", viewer.counter.getText().toString());

        Screens.showHide(viewer);
        assertEquals(View.GONE, viewer.container.getVisibility());
        assertTrue(viewer.getSharedPreferences("data", 0).getBoolean("isContainerHidden", false));
        // The remedy list is still filtered by "u", so row 2 is "Sulph".
        Screens.click(rems.listView, 2);
        ReverseMMViewerActivity sulph = Screens.next(rems, ReverseMMViewerActivity.class);
        assertEquals("Sulph", sulph.getTitle().toString());
        // The new viewer starts hidden because of the flag the previous viewer saved.
        assertEquals(View.GONE, sulph.container.getVisibility());
        Screens.showHide(sulph);
        assertEquals(View.VISIBLE, sulph.container.getVisibility());
        assertEquals(false, sulph.getSharedPreferences("data", 0).getBoolean("isContainerHidden", true));

        rems.clearButton.performClick();
        assertEquals(12, rems.listView.getCount());
    }
}
