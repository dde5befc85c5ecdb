package net.welvitia.homeoassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenShowsTheSevenEntriesAndTheDisclaimerOnlyOnTheFirstRun() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.mainGrid);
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

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
