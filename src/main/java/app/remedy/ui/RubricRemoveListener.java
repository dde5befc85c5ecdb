/*
 * Handles confirming rubric removal: it drops the selected items from the activity's symptoms,
 * stores what remains under "patientSymptoms", encrypted when a cipher can be made, and puts a
 * fresh adapter on the list.
 */
package app.remedy.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.ArrayList;

import net.welvitia.homeoassistant.PreviewSymtomsActivity;

public final class RubricRemoveListener implements DialogInterface.OnClickListener {
  public final PreviewSymtomsActivity activity;

  public final ArrayList selected;

  @Override
  public final void onClick(DialogInterface p1, int p2) {
    ArrayList finalSelected = this.selected;
    // removeAll matches by equals, so every copy of a selected item is removed.
    activity.symptoms.removeAll(finalSelected);

    Cipher cipher = Cipher.create((AppData.cipherSecret())
         , (AppData.cipherSalt())
         , new byte[16]);
    SharedPreferences prefs = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    StringBuilder complaintBuilder = new StringBuilder();
    // Each rubric becomes title, tab, text, tab, key, then '#'.
    for (RepItem i : activity.symptoms) {
      complaintBuilder.append(i.title);
      complaintBuilder.append("\t");
      complaintBuilder.append(i.text);
      complaintBuilder.append("\t");
      complaintBuilder.append(i.key);
      complaintBuilder.append("#");
    }
    String complaint = complaintBuilder.toString();
    // Drops the trailing '#': two rubrics "t1\tx1\tk1#t2\tx2\tk2#" end as "...\tk2". With no
    // rubrics left, complaint stays empty.
    if (complaint.length() > 1) {
      complaint = complaint.substring(0, (complaint.length() - 1));
    }
    // If Cipher.create returned null, the text is stored plain.
    editor.putString("patientSymptoms", ((cipher != null)
         ? cipher.encrypt(complaint)
         : complaint));
    editor.apply();
    activity.symptomAdapter = (new RepViewerAdapter(activity.symptoms, activity.context));
    activity.symptomList.setAdapter(activity.symptomAdapter);
    activity.symptomAdapter.notifyDataSetChanged();
    Toast.makeText(activity.context, "Selected Rubrics removed successfully", Toast.LENGTH_SHORT).show();


  }
 public RubricRemoveListener(PreviewSymtomsActivity activity
 , ArrayList selected) {
    this.activity = activity;
    this.selected = selected;
  }

}
