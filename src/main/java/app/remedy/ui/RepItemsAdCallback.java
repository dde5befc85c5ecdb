/*
 * Ad callback that opens the saved intent once the interstitial closes, and also when it fails to
 * show, so the user reaches the next screen either way.
 */
package app.remedy.ui;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.welvitia.homeoassistant.RepItemsActivity;

public class RepItemsAdCallback extends FullScreenContentCallback {
  public final RepItemsActivity activity;
  public final Intent intent;
  @Override
  public void onAdShowedFullScreenContent() {
    // Clearing the field once the ad is shown keeps the same ad from being shown twice.
    this.activity.interstitialAd = null;
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    onAdDismissedFullScreenContent();
  }

  public RepItemsAdCallback(RepItemsActivity activity
  , Intent intent) {
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    activity.startActivity(intent);
  }

}
