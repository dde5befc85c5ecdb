/*
 * Tracks which rubrics are selected in the repertory book view and rewrites the "Total, Selected"
 * counter after each tap.
 */
package app.remedy.ui;

import android.view.View;
import android.widget.AdapterView;

import net.welvitia.homeoassistant.RepViewerBookActivity;

public final class RepViewerSelectListener implements AdapterView.OnItemClickListener {
    public final RepViewerBookActivity activity;

    public RepViewerSelectListener(RepViewerBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        RepViewerBookActivity act = this.activity;
        RepItem item = act.filteredRubrics.get(index);
        // The checked state read here is the one after the tap. Checking adds the rubric under its
        // key and unchecking removes it, so the same key cannot be counted twice.
        if (act.symptomList.isItemChecked(index)) {
            act.selectedRubrics.put(item.key, item);
        } else {
            act.selectedRubrics.remove(item.key);
        }
        
        // Total is the size of filteredRubrics and Selected is the size of the selectedRubrics
        // map.
        String counterText = String.format("Total %s, Selected %s", act.filteredRubrics.size(), act.selectedRubrics.size());
        act.counterView.setText(counterText);
    }
}
