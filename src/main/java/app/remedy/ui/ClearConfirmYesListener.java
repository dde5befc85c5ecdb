/*
 * Dialog click handler that wipes the stored patient symptoms, remedies and details, then shows a
 * short toast confirming the deletion.
 */
package app.remedy.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import net.welvitia.homeoassistant.MainActivity;
import net.welvitia.homeoassistant.R;

public final class ClearConfirmYesListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ClearConfirmYesListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        // The keys are set to empty strings rather than removed; apply saves in the background, so
        // the toast can appear before the write finishes.
        mainActivity.prefs.edit()
                .putString("patientSymptoms", "")
                .putString("patientRemedies", "")
                .putString("patientDetails", "")
                .apply();
        Toast.makeText(mainActivity, R.string.previous_symptoms_deleted, Toast.LENGTH_SHORT).show();
    }
}
