package app.remedy.ui;

import android.content.Intent;

import net.welvitia.homeoassistant.BookChaptersActivity;

/**
 * <p>Callback used by {@link BookChaptersActivity} for its full-screen content: starts the
 * prepared intent and clears the activity's stored interstitial ad.</p>
 * */
public class BookChaptersLaunchTask extends d.b.b.b.a.j {

    /** The {@link BookChaptersActivity} that launched the call. */
    public final BookChaptersActivity activity;

    /** Holds the data required for launching the next activity. */
    public final Intent intent;

    /**
     * Clears the activity's stored interstitial ad.*/
    @Override
    public void c() {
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

    @Override
    public void a() {
        activity.startActivity(intent);
    }

    @Override
    public void b(d.b.b.b.a.a p) {
        a();
    }

}
