// Google Mobile Ads stand-in: InterstitialAd. A load answers at once with an ad; showing it
// reports shown and then dismissed on the main looper, so the app's callbacks run.
package d.b.b.b.a.w;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.b.b.b.a.e_2;
import d.b.b.b.a.j;

public class a {
    public j callback;

    /** load */
    public static void a(Context context, String adUnitId, e_2 request, b_2 loadCallback) {
        loadCallback.b(new a());
    }

    /** setFullScreenContentCallback */
    public void b(j callback) {
        this.callback = callback;
    }

    /** show */
    public void d(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.c();
                    callback.a();
                }
            }
        });
    }
}
