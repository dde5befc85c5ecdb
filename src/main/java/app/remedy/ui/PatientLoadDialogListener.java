/*
 * Loads a saved patient after confirmation. It reads the first line of "<serial>.patient" in the
 * directory and splits it on "#". The three parts are stored in the private "data" preferences as
 * patient details, symptoms and remedies. On success it shows a toast and finishes the import
 * activity; on an IOException it shows an error toast and leaves the activity open.
 */
package app.remedy.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.welvitia.homeoassistant.ImportPatientActivity;
import net.welvitia.homeoassistant.R;

public final class PatientLoadDialogListener implements DialogInterface.OnClickListener {

    public final ImportPatientActivity activity;

    public final int index;

    public final File directory;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // The serial is read from filteredPatients at the stored index when the button is clicked.
        String serial = activity.filteredPatients.get(index).serial;
        try (BufferedReader br = new BufferedReader(new FileReader(new File(directory, serial + ".patient")))) {

            SharedPreferences sp = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();

            String line = br.readLine();
            // Example: the line "d#s1,s2#r" stores "d", "s1,s2" and "r".
            String[] pp = line.split("#");
            ed.putString("patientDetails", pp[0]);
            ed.putString("patientSymptoms", pp[1]);
            ed.putString("patientRemedies", pp[2]);
            // apply() writes to disk asynchronously, but the new values can be read from these
            // preferences at once.
            ed.apply();

            br.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity.context, "Cant load patient", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(activity.context, R.string.alert_patient_loaded, Toast.LENGTH_SHORT).show();

        // Reached only on success, because the catch block returns earlier.
        activity.finish();
    }

    public PatientLoadDialogListener (ImportPatientActivity activity, int index, File directory) {
        this.activity = activity;
        this.index = index;
        this.directory = directory;
    }
}
