/*
 * Calls filterRemedies on the activity; ReverseViewerUiPoster posts it with runOnUiThread so the
 * list updates on the UI thread.
 */
package app.remedy.ui;

import net.welvitia.homeoassistant.ReverseMMViewerActivity;

public final class ReverseViewerRefreshTask implements Runnable {
  public final ReverseMMViewerActivity activity;

  @Override
  public final void run() {
    activity.filterRemedies();


  }
  public ReverseViewerRefreshTask(ReverseMMViewerActivity activity) {
    this.activity = activity;
  }

}
