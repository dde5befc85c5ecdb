/*
 * Starts a new patient after confirmation: it blanks the stored details, symptoms and remedies,
 * moves lastPatientNumber on by one, shows the next number and resets every form field and both
 * radio groups.
 */
package app.remedy.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import net.welvitia.homeoassistant.PatientActivity;
import net.welvitia.homeoassistant.R;

public final class PatientResetListener implements DialogInterface.OnClickListener {
  public final PatientActivity activity;

  @Override
  public final void onClick(DialogInterface dialog, int id) {
    SharedPreferences.Editor editor = activity.prefs.edit();
    editor.putString("patientDetails", "");
    editor.putString("patientSymptoms", "");
    editor.putString("patientRemedies", "");
    // An unset counter counts as 4096, so the first reset stores 4097.
    editor.putInt("lastPatientNumber", (activity.prefs.getInt("lastPatientNumber", 4096)) + 1);
    editor.apply();
    // apply updates the in-memory preferences at once, so any read of lastPatientNumber from here
    // on already sees the new value.
    activity.patientNumberView.setText(activity.nextPatientNumber());
    activity.nameInput.setText("");
    activity.ageInput.setText("");
    // Male and unmarried are the defaults for a fresh form.
    activity.maleRadio.setChecked(true);
    activity.unmarriedRadio.setChecked(true);
    activity.placeInput.setText("");
    activity.healthInput.setText("");
    activity.numberInput.setText("");
    activity.constitutionInput.setText("");
    activity.fatherInput.setText("");
    activity.motherInput.setText("");
    activity.remarkInput.setText("");
    activity.notesInput.setText("");
    Toast.makeText(activity.context, R.string.previous_symptoms_deleted, Toast.LENGTH_SHORT).show();


  }
  public PatientResetListener(PatientActivity activity) {
    this.activity = activity;
  }

}
