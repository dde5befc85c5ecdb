/*
 * Opens a Yes/No confirmation dialog whose title, message and labels come from string resources;
 * only Yes runs PatientResetListener, so the current patient is cleared only after the user
 * agrees.
 */
package app.remedy.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import net.welvitia.homeoassistant.PatientActivity;
import net.welvitia.homeoassistant.R;

public final class PatientResetPromptListener implements View.OnClickListener {
  public final PatientActivity activity;

  @Override
  public final void onClick(View p1) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
    builder.setIcon(R.mipmap.ic_launcher);
    String title = activity.getString(R.string.confirmation_title);
    builder.setTitle(title);
    builder.setMessage(R.string.reset_confirmation);
    builder.setPositiveButton(activity.getString(R.string.yes)
     , new PatientResetListener(activity));
    // A null listener means No just dismisses the dialog.
    builder.setNegativeButton(activity.getString(R.string.no), null);
    builder.show();



  }
public PatientResetPromptListener(PatientActivity activity) {
    this.activity = activity;
  }


}
