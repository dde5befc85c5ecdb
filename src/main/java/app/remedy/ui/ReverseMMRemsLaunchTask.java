/*
 * Full-screen ad callback for ReverseMMRemsActivity that holds an intent and starts it once the ad
 * is dismissed.
 */
package app.remedy.ui;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.welvitia.homeoassistant.ReverseMMRemsActivity;

public class ReverseMMRemsLaunchTask extends FullScreenContentCallback {
    public final ReverseMMRemsActivity activity;
    public final Intent intent;

    public ReverseMMRemsLaunchTask(ReverseMMRemsActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.activity.startActivity(this.intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clears the activity's ad reference as soon as the ad is shown.
        this.activity.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show goes down the same path as a dismissal, so the intent is started even
        // without the ad.
        onAdDismissedFullScreenContent();
    }
}
