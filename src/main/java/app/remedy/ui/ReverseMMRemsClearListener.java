/*
 * Clear-button handler that blanks the search box and then calls filterRemedies, so the remedy
 * list is refreshed after the text is emptied.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.ReverseMMRemsActivity;

public final class ReverseMMRemsClearListener implements View.OnClickListener {
    public final ReverseMMRemsActivity activity;

    public ReverseMMRemsClearListener(ReverseMMRemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ReverseMMRemsActivity act = this.activity;
        act.searchInput.setText("");
        act.filterRemedies();
    }
}
