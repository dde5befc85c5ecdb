/*
 * Keeps the activity's selected rubrics and its counter in step with the row checks. Each click
 * reads the row's checked state, adds or removes that rubric by key, then rewrites the counter.
 */
package app.remedy.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

import net.welvitia.homeoassistant.RepViewerListActivity;

public final class RepViewerItemClickListener implements AdapterView.OnItemClickListener {
    public final RepViewerListActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        RepItem item = activity.filteredRubrics.get(position);

        // The list view has already toggled the check before this listener runs, so this is the
        // new state.
        boolean is_checked = activity.listView.isItemChecked(position);
        String key = item.key;

        // Keep the selection map in step with the checked state of the row
        if (is_checked) {
          activity.selectedRubrics.put(key, item);
        } else {
          activity.selectedRubrics.remove(key);
        }

        // For example, with 12 visible rubrics and 3 selected, the counter reads "Total 12,
        // Selected 3".
        activity.counter.setText(String.format(Locale.getDefault(), "Total %d, Selected %d",
                activity.filteredRubrics.size(), activity.selectedRubrics.size()));
    }

    public RepViewerItemClickListener(RepViewerListActivity activity) {
        this.activity = activity;
    }
}
