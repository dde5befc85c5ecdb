package app.remedy.ui;

import android.content.Intent;

import net.welvitia.homeoassistant.RepItemsActivity;

public class RepItemsAdCallback extends d.b.b.b.a.j {
  public final RepItemsActivity activity;
  public final Intent intent;
  @Override
  public void c() {
    this.activity.interstitialAd = null;
  }

  @Override
  public void b(d.b.b.b.a.a adError) {
    a();
  }

  public RepItemsAdCallback(RepItemsActivity activity
  , Intent intent) {
    super();
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public void a() {
    activity.startActivity(intent);
  }

}
