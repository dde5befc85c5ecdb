/*
 * Refresh button on the chapter search screen. It asks the activity to recompute its results
 * through updateResults.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.SearchBookChapters;

public final class SearchRefreshClickListener implements View.OnClickListener {
    public final SearchBookChapters activity;

    public SearchRefreshClickListener(SearchBookChapters activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.updateResults();
    }
}
