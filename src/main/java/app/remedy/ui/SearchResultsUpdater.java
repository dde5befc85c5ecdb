/*
 * Runnable posted to the UI thread once loading ends. It hides the progress bar, installs the
 * loaded list as both the full and the filtered symptom list, and then has the activity redraw
 * through updateSymptoms.
 */
package app.remedy.ui;

import android.view.View;

import java.util.ArrayList;

import net.welvitia.homeoassistant.SearchRepActivity;

public final class SearchResultsUpdater implements Runnable {
    public final SearchRepActivity activity;
    public final ArrayList results;

    public SearchResultsUpdater(SearchRepActivity activity, ArrayList results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public final void run() {
        SearchRepActivity act = this.activity;
        ArrayList list = this.results;
        
        act.progressBar.setVisibility(View.INVISIBLE);
        // Both fields hold the same list object.
        act.symptoms = list;
        act.filteredSymptoms = list;
        act.updateSymptoms();
    }
}
