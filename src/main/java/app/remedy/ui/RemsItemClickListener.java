/*
 * Turns a tap on a row of ReverseMMRemsActivity into a ReverseMMViewerActivity launch for that
 * remedy at chapter 0. The activity's interstitial ad is shown first when the activity holds one.
 */
package app.remedy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.welvitia.homeoassistant.ReverseMMRemsActivity;
import net.welvitia.homeoassistant.ReverseMMViewerActivity;

public final class RemsItemClickListener implements AdapterView.OnItemClickListener {
    public final ReverseMMRemsActivity activity;

    public RemsItemClickListener(ReverseMMRemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        ReverseMMRemsActivity act = this.activity;
        Intent intent = new Intent(act.activity, ReverseMMViewerActivity.class);
        intent.putExtra("book", act.book);
        intent.putExtra("selectedRemedy1", act.filteredRemedies.get(index));
        intent.putExtra("chapter", 0);
        // With an ad present, the launch is handed to a ReverseMMRemsLaunchTask set as the ad's
        // full-screen callback, and this method returns; otherwise the viewer starts at once.
        if (act.interstitialAd != null) {
            act.interstitialAd.show(act.activity);
            act.interstitialAd.setFullScreenContentCallback(new ReverseMMRemsLaunchTask(act, intent));
            return;
        }
        act.startActivity(intent);
    }
}
