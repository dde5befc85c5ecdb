/*
 * Saves the patient form after validating it. The details become one '#'-separated string; for a
 * new patient number it is appended in plain text to AllPatients.txt and, encrypted and joined
 * with the stored rubrics and remedies, written to "<number>.patient" in the app directory. When
 * that file already exists, the write is left to PatientOverwriteListener behind a confirmation
 * dialog.
 */
package app.remedy.ui;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.welvitia.homeoassistant.MainActivity;
import net.welvitia.homeoassistant.PatientActivity;
import net.welvitia.homeoassistant.R;

public final class PatientSaveListener implements View.OnClickListener {
  public final PatientActivity activity;

  @Override
  public final void onClick(View p1) {
    // '#' parts the saved record's fields, so it is kept out of the typed text
    String name = activity.nameInput.getText().toString().replace("#", "");
    String age = activity.ageInput.getText().toString();
    String health = activity.healthInput.getText().toString().replace("#", "");
    String number = activity.numberInput.getText().toString().replace("#", "");
    String constitution = activity.constitutionInput.getText().toString().replace("#", "");
    String place = activity.placeInput.getText().toString().replace("#", "");
    String father = activity.fatherInput.getText().toString();
    String mother = activity.motherInput.getText().toString();
    String remark = activity.remarkInput.getText().toString().replace("#", "");
    // The shown patient number names the record file, so it decides whether this save is new or an
    // overwrite.
    String patientNumber = activity.patientNumberView.getText().toString();
    boolean male = activity.maleRadio.isChecked();
    boolean married = activity.marriedRadio.isChecked();
    // Rubrics and remedies come from preferences as the other screens stored them, not from this
    // form.
    String symptoms = activity.prefs.getString("patientSymptoms", "");
    String remedies = activity.prefs.getString("patientRemedies", "");
    Toast toast;
	// Checks run in order and the first failure picks the toast; with a name but no age the user
	// is asked for the age and nothing is saved.
	if (name.equals("")) {
      toast = Toast.makeText(activity.context, R.string.enter_patient_name, Toast.LENGTH_SHORT);
    } else if (age.equals("")) {
      toast = Toast.makeText(activity.context, R.string.enter_patient_age, Toast.LENGTH_SHORT);
    } else if (place.equals("")) {
      toast = Toast.makeText(activity.context, R.string.enter_patient_address, Toast.LENGTH_SHORT);
    } else if (symptoms.equals("")) {
      toast = Toast.makeText(activity.context, "Cant sanv Patient. Rubrics cant be empty", Toast.LENGTH_SHORT);
    } else if (remedies.equals("")) {
      toast = Toast.makeText(activity.context, "Cant sanv Patient. Remedies cant be empty", Toast.LENGTH_SHORT);
    } else {

      File patientDir = MainActivity.getAppDirectory(activity);
      // Every field is followed by "# " and the two booleans print as true or false, e.g. "4097#
      // N# 30# false# true# ..." for a married woman.
      String data = String.format("%s# %s# %s# %s# %s# %s# %s# %s# %s# %s# %s# %s# ",
           patientNumber, name, age, male, married, place, health, number, constitution, father, mother, remark);
      String fileName = patientNumber + ".patient";
      File patientFile = new File(patientDir, fileName);
      // An existing file means this number was saved before; the dialog takes over and this path
      // writes nothing, not even to AllPatients.txt.
      if (patientFile.exists()) {
        // Ask before the existing record gets replaced
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Confirmation");
        builder.setMessage("Prescription already exists! Do you want replace previous prescription?");
        PatientOverwriteListener listener = new PatientOverwriteListener(
                activity, patientFile, data, symptoms, remedies);
        builder.setPositiveButton("Yes", listener);
        builder.setNegativeButton("No", null);
        builder.show();
        return;
      }
      // One plain line per new patient is appended; a write failure is only logged and the
      // per-patient file is still attempted.
      File patientAll = new File(patientDir, "AllPatients.txt");
      try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(patientAll, true));
        bw.write(data + "\n");
        bw.close();

      } catch (IOException e) {
        e.printStackTrace();
      }

      Cipher cipher = activity.cipher;
      // Without a cipher the method returns with no toast, after AllPatients.txt already holds the
      // line.
      if (cipher == null) {
        return;
      }
      String encData = cipher.encrypt(data);
      try {
        BufferedWriter bw = new BufferedWriter(new FileWriter(patientFile, true));
        // Same one-line layout that PatientOverwriteListener writes, so both paths produce the
        // same record format.
        bw.write((encData + "#" + symptoms + "#" + remedies).replaceAll("\n", ""));
        bw.close();
        toast = Toast.makeText(activity.context, R.string.patient_record_saved, Toast.LENGTH_SHORT);
      } catch (IOException e) {
        e.printStackTrace();
        toast = Toast.makeText(activity.context, "cant write to file", Toast.LENGTH_SHORT);
      }
    }
    toast.show();


  }
  public PatientSaveListener(PatientActivity activity) {
    this.activity = activity;
  }
}
