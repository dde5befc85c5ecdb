/*
 * Empties the reverse viewer's search box and calls filterRemedies, so the remedy list is filtered
 * again for a blank query.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.ReverseMMViewerActivity;

public final class ReverseViewerClearListener implements View.OnClickListener {
  public final ReverseMMViewerActivity activity;

  @Override
  public final void onClick(View p1) {
    activity.searchInput.setText("");
    activity.filterRemedies();
  }
public ReverseViewerClearListener(ReverseMMViewerActivity activity) {
    this.activity = activity;
  }

}
