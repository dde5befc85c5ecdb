/*
 * Run on the worker thread started by ReverseViewerPostLoadTask, it only posts
 * ReverseViewerRefreshTask to the activity's UI thread.
 */
package app.remedy.ui;

import net.welvitia.homeoassistant.ReverseMMViewerActivity;

public final class ReverseViewerUiPoster implements Runnable {
  public final ReverseMMViewerActivity activity;

  @Override
  public final void run() {
    activity.runOnUiThread((new ReverseViewerRefreshTask(
    activity)));


  }
  public ReverseViewerUiPoster(ReverseMMViewerActivity activity) {
    this.activity = activity;
  }

}
