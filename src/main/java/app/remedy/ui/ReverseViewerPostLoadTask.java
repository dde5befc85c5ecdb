/*
 * Run on the UI thread after a search: it hides the progress bar, then starts a thread that posts
 * ReverseViewerRefreshTask back to the UI thread.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.ReverseMMViewerActivity;

public final class ReverseViewerPostLoadTask implements Runnable {
  public final ReverseMMViewerActivity activity;

  @Override
  public final void run() {
    activity.progressBar.setVisibility(View.INVISIBLE);

    (new Thread((new ReverseViewerUiPoster(
    activity)))).start();

  }
  public ReverseViewerPostLoadTask(ReverseMMViewerActivity activity) {
    this.activity = activity;
  }


}
