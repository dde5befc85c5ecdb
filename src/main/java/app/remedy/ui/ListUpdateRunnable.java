/*
 * Hands a freshly built rubric list to the viewer: it hides the progress bar, stores the list as
 * both the full and the filtered rubrics, then redraws the list.
 */
package app.remedy.ui;

import android.view.View;

import java.util.ArrayList;

import net.welvitia.homeoassistant.RepViewerListActivity;

public final class ListUpdateRunnable implements Runnable {
    public final RepViewerListActivity activity;
    public final ArrayList items;

    public ListUpdateRunnable(RepViewerListActivity repViewerListActivity, ArrayList arrayList) {
        this.activity = repViewerListActivity;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        final RepViewerListActivity repViewerListActivity = this.activity;
        final ArrayList list = this.items;
        repViewerListActivity.progressBar.setVisibility(View.INVISIBLE);
        // Both fields share one list object until a filter assigns filteredRubrics anew; because
        // this touches views, it must run on the UI thread.
        repViewerListActivity.allRubrics = list;
        repViewerListActivity.filteredRubrics = list;
        repViewerListActivity.refreshList();
    }
}
