package app.remedy.ui;

import android.content.Intent;

import net.welvitia.homeoassistant.ReverseMMRemsActivity;

public class ReverseMMRemsLaunchTask extends d.b.b.b.a.j {
    public final ReverseMMRemsActivity activity;
    public final Intent intent;

    public ReverseMMRemsLaunchTask(ReverseMMRemsActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void a() {
        this.activity.startActivity(this.intent);
    }

    @Override
    public void c() {
        this.activity.interstitialAd = null;
    }

    @Override
    public void b(d.b.b.b.a.a adError) {
        a();
    }
}
