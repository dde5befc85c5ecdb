/*
 * Empties the patient search box, then calls filterPatients explicitly so the list is filtered
 * again against the now empty text.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.ImportPatientActivity;

public final class ImportSearchClearListener implements View.OnClickListener {

    public final ImportPatientActivity activity;

    @Override
    public final void onClick(View v) {

        activity.searchInput.setText("");

        activity.filterPatients();
    }

    public ImportSearchClearListener(ImportPatientActivity activity) {
        this.activity = activity;
    }

}
