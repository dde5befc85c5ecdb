// Google Mobile Ads stand-in: InterstitialAdLoadCallback; a() failed to load, b() loaded.
package d.b.b.b.a.w;

import d.b.b.b.a.k;

public abstract class b_2 {
    public void a(k loadAdError) {
    }

    public void b(Object interstitialAd) {
    }
}
