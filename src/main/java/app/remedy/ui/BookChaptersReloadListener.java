/*
 * Reruns refreshResults on tap without touching the query text, so the chapter list is rebuilt
 * from the current input.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.BookChaptersActivity;

public final class BookChaptersReloadListener implements View.OnClickListener {
  public final BookChaptersActivity activity;

  @Override
  public final void onClick(View p1) {
    activity.refreshResults();
  }
  public BookChaptersReloadListener(BookChaptersActivity activity) {
    this.activity = activity;
  }
}
