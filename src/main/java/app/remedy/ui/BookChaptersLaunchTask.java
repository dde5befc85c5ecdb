package app.remedy.ui;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.welvitia.homeoassistant.BookChaptersActivity;

/**
 * <p>Callback used by {@link BookChaptersActivity} for its full-screen content: starts the
 * prepared intent and clears the activity's stored interstitial ad.</p>
 * */
public class BookChaptersLaunchTask extends FullScreenContentCallback {

    /** The {@link BookChaptersActivity} that launched the call. */
    public final BookChaptersActivity activity;

    /** Holds the data required for launching the next activity. */
    public final Intent intent;

    /**
     * Clears the activity's stored interstitial ad.*/
    @Override
    public void onAdShowedFullScreenContent() {
        activity.interstitialAd = null;
    }

    /**
     * Class Constructor.
     *
     * @param activity The {@link BookChaptersActivity} that held the original call.
     * @param intent The data for invoking the next activity.
     */
    public BookChaptersLaunchTask(BookChaptersActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /**
     * The prepared intent starts only after the ad has closed.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        activity.startActivity(intent);
    }

    /**
     * A failed ad takes the same path as a dismissed one, so the next activity is still started.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError p) {
        onAdDismissedFullScreenContent();
    }

}
