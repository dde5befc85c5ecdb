/*
 * Clear button for the repertory search screen. It empties the search input and calls no filter
 * method itself.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.SearchRepActivity;

public final class SearchRepClearListener implements View.OnClickListener {
    public final SearchRepActivity activity;

    public SearchRepClearListener(SearchRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchInput.setText("");
    }
}
