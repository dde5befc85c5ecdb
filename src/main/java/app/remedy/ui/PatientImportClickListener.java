/*
 * When a row in the patient list is tapped, shows a confirmation dialog. Only "Yes" loads the
 * patient, through a PatientLoadDialogListener that receives the tapped position and the directory
 * of patient files. "No" has a null listener and just closes the dialog.
 */
package app.remedy.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import net.welvitia.homeoassistant.ImportPatientActivity;
import net.welvitia.homeoassistant.R;

public final class PatientImportClickListener implements AdapterView.OnItemClickListener {

    public final ImportPatientActivity activity;

    public final File directory;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setIcon(R.mipmap.ic_launcher).setTitle("Confirmation").setMessage(R.string.open_confirmation);
        // The position is looked up in filteredPatients only when "Yes" is pressed. If the filter
        // changes first, the patient then at that index is loaded.
        builder.setPositiveButton("Yes", new PatientLoadDialogListener(activity, position, directory)).setNegativeButton("No", null);
        builder.show();
    }

    public PatientImportClickListener(ImportPatientActivity activity, File directory) {
        this.activity = activity;
        this.directory = directory;
    }

}
