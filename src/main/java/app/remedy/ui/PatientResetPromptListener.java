package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.PatientActivity;
import net.welvitia.homeoassistant.R;

public final class PatientResetPromptListener implements View.OnClickListener {
  public final PatientActivity activity;

  @Override
  public final void onClick(View p1) {
    PatientActivity activity = this.activity;
    c.b.c.i.a builder = new c.b.c.i.a(activity.context);
    builder.a.c = R.mipmap.ic_launcher;
    String title = activity.getString(R.string.confirmation_title);
    builder.a.e = title;
    builder.b(R.string.reset_confirmation);
    builder.d(activity.getString(R.string.yes)
     , new PatientResetConfirmListener(activity));
    builder.c(activity.getString(R.string.no), null);
    builder.e();



  }
public PatientResetPromptListener(PatientActivity activity) {
    this.activity = activity;
  }


}
