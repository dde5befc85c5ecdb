/*
 * Handles Yes in the overwrite dialog raised by PatientSaveListener: it deletes the patient's
 * existing file and writes the encrypted details, rubrics and remedies back to it as one line,
 * then toasts the outcome.
 */
package app.remedy.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.welvitia.homeoassistant.PatientActivity;
import net.welvitia.homeoassistant.R;

public final class PatientOverwriteListener implements DialogInterface.OnClickListener {
  public final PatientActivity activity;

  public final File file;

  public final String plainRecord;

  public final String rubrics;

  public final String remedies;

  @Override
  public final void onClick(DialogInterface dialog, int id) {
    File patientFile = this.file;
    String patientRecord = this.plainRecord;
    String symptoms = this.rubrics;
    Toast toast;
    // Short-circuit: with no cipher the file is not deleted; if either check fails nothing is
    // written and an error toast shows.
    if (activity.cipher == null || !(patientFile.delete())) {
      toast = Toast.makeText(activity.context, "cant write to file", Toast.LENGTH_SHORT);
    } else {
      Cipher cipher = activity.cipher;
      if (cipher == null) {
        return;
      }
      String encRecord = cipher.encrypt(patientRecord);
      try {
        // Append mode, but the file was just deleted, so this record becomes its only content.
        BufferedWriter bw = new BufferedWriter(new FileWriter(patientFile, true));
        // Layout: encrypted details, '#', rubrics, '#', remedies, with every newline removed so
        // the record stays on one line.
        bw.write((encRecord + "#" + symptoms + "#" + remedies).replaceAll("\n", ""));
        bw.close();
        toast = Toast.makeText(activity.context, R.string.patient_record_saved, Toast.LENGTH_SHORT);
      } catch (IOException e) {
        e.printStackTrace();
        toast = Toast.makeText(activity.context, "cant write to file", Toast.LENGTH_SHORT);
      }
    }
    toast.show();


  }
 public PatientOverwriteListener(PatientActivity activity
 , File file
 , String plainRecord
 , String rubrics
 , String remedies) {
    this.activity = activity;
    this.file = file;
    this.plainRecord = plainRecord;
    this.rubrics = rubrics;
    this.remedies = remedies;
  }

}
