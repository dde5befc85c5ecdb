/*
 * Empties the chapter search box, then calls refreshResults so the chapter list is rebuilt for the
 * now blank query.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.BookChaptersActivity;

public final class BookChaptersClearListener implements View.OnClickListener {
  public final BookChaptersActivity activity;

  @Override
  public final void onClick(View p1) {
    activity.inputField.setText("");
    activity.refreshResults();


  }
public BookChaptersClearListener(BookChaptersActivity activity) {
    this.activity = activity;
  }

}
