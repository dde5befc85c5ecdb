/*
 * Empties the repertory list's search box on a tap and calls nothing else; unlike the patient
 * import clear button, it calls no filter method itself.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.RepViewerListActivity;

public final class RepViewerListClearListener implements View.OnClickListener {

    public final RepViewerListActivity activity;

    @Override
    public final void onClick(View v) {
        activity.searchInput.setText("");
    }

    public RepViewerListClearListener(RepViewerListActivity activity) {
        this.activity = activity;
    }

}
