/*
 * Blanks the book name search field and then calls filterBooks, so the book list is filtered again
 * with an empty query.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.BookNamesActivity;

public final class BookNamesClearListener implements View.OnClickListener {
  public final BookNamesActivity activity;

  @Override
  public final void onClick(View p1) {
    activity.inputField.setText("");
    activity.filterBooks();
  }
  public BookNamesClearListener(BookNamesActivity activity) {
    this.activity = activity;
  }
}
