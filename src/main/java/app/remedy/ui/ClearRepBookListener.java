/*
 * Clear button for the repertory book search. It only empties the search box and calls no filter
 * method itself.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.RepViewerBookActivity;

public final class ClearRepBookListener implements View.OnClickListener {
    public final RepViewerBookActivity activity;

    public ClearRepBookListener(RepViewerBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.searchInput.setText("");
    }
}
