/*
 * Runnable that finishes a section reload on RepViewerChildActivity. It hides the progress bar,
 * reloads the sections for the activity's prefix and then refilters the rubrics.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.RepViewerChildActivity;

public final class ChildReloadTask implements Runnable {
    public final RepViewerChildActivity activity;

    public ChildReloadTask(RepViewerChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RepViewerChildActivity act = this.activity;
        act.progressBar.setVisibility(View.INVISIBLE);
        // filteredItems takes the list that sectionItems held before this reload, because the next
        // line replaces sectionItems.
        act.filteredItems = act.sectionItems;
        act.sectionItems = act.loadSections(act.prefix);
        act.filterRubrics();
    }
}
