/*
 * Clear button for the child rubric viewer. It only empties the search input and calls no filter
 * method itself.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.RepViewerChildActivity;

public final class RepViewerChildClearListener implements View.OnClickListener {
    public final RepViewerChildActivity activity;

    public RepViewerChildClearListener(RepViewerChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.searchInput.setText("");
    }
}
