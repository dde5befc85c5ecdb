/*
 * Tracks which symptoms are selected on the repertory search screen, keyed by RepItem.key, and
 * rewrites the counter after each tap.
 */
package app.remedy.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

import net.welvitia.homeoassistant.SearchRepActivity;

public final class SearchSelectListener implements AdapterView.OnItemClickListener {
    public final SearchRepActivity activity;

    public SearchSelectListener(SearchRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        SearchRepActivity act = this.activity;
        RepItem item = act.filteredSymptoms.get(index);
        // The list has already toggled the checked state when this runs, so checked means add and
        // unchecked means remove. Putting by key replaces an existing entry instead of duplicating
        // it.
        if (act.symptomList.isItemChecked(index)) {
            act.selectedSymptoms.put(item.key, item);
        } else {
            act.selectedSymptoms.remove(item.key);
        }
        
        // The numbers are formatted with the default locale. Total is the size of the filtered
        // list.
        String counterText = String.format(Locale.getDefault(), "Total %d, Selected %d", 
                act.filteredSymptoms.size(), act.selectedSymptoms.size());
        act.counter.setText(counterText);
    }
}
