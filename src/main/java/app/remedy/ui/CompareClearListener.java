/*
 * Clear button for the remedy comparison screen. It empties the search input, then calls
 * applyFilter so the list is refiltered against the empty text.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.CompareRemedyActivity;

public final class CompareClearListener implements View.OnClickListener {
    public final CompareRemedyActivity activity;

    public CompareClearListener(CompareRemedyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CompareRemedyActivity act = this.activity;
        act.searchInput.setText("");
        act.applyFilter();
    }
}
