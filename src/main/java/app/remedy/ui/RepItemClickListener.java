/*
 * Opens a viewer for the tapped repertory chapter and picks the activity from the host's viewType.
 * If an interstitial ad is loaded, it shows the ad first.
 */
package app.remedy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.welvitia.homeoassistant.RepItemsActivity;
import net.welvitia.homeoassistant.RepViewerChildActivity;
import net.welvitia.homeoassistant.RepViewerListActivity;

public final class RepItemClickListener implements AdapterView.OnItemClickListener {
    public final RepItemsActivity activity;

    public RepItemClickListener(RepItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        RepItemsActivity act = this.activity;
        Intent intent;
        int type = act.viewType;
        // viewType 1 and 2 open RepViewerChildActivity; 0 and any other value open
        // RepViewerListActivity.
        if (type == 0) {
            intent = new Intent(act.activity, RepViewerListActivity.class);
        } else if (type == 1) {
            intent = new Intent(act.activity, RepViewerChildActivity.class);
        } else if (type == 2) {
            intent = new Intent(act.activity, RepViewerChildActivity.class);
        } else {
            intent = new Intent(act.activity, RepViewerListActivity.class);
        }
        intent.putExtra("book", act.book);
        // chapter gets the tapped index. title and prefix both get the same value, the repItems
        // entry at that index.
        intent.putExtra("chapter", index);
        intent.putExtra("viewType", act.viewType);
        intent.putExtra("title", act.repItems.get(index));
        intent.putExtra("prefix", act.repItems.get(index));
        // When an ad is present the activity is not started here. The ad is shown, the intent goes
        // to the RepItemsAdCallback set as its full-screen callback, and the method returns.
        if (act.interstitialAd != null) {
            act.interstitialAd.show(act.activity);
            act.interstitialAd.setFullScreenContentCallback(new RepItemsAdCallback(act, intent));
            return;
        }
        act.startActivity(intent);
    }
}
