/*
 * Applies a filter result on the UI thread: it stores the list as the activity's filteredChapters,
 * sets the counter text and puts a fresh ChapterListAdapter on the list view.
 */
package app.remedy.ui;

import java.util.ArrayList;
import java.util.Locale;

import net.welvitia.homeoassistant.BookChaptersActivity;

public final class BookChaptersUpdateTask implements Runnable {
  public final BookChaptersActivity activity;

  public final ArrayList<Chapter> filteredChapters;

  @Override
  public final void run() {
    activity.filteredChapters = filteredChapters;
    // With three matches the counter reads "Total 3", the digits formatted for the default locale.
    String counterText = String.format(Locale.getDefault(), "Total %d", activity.filteredChapters.size());
    activity.counterView.setText(counterText);
    ChapterListAdapter cls = new ChapterListAdapter(activity.filteredChapters, activity.activity);
    activity.listView.setAdapter(cls);
    cls.notifyDataSetChanged();

  }
  public BookChaptersUpdateTask(BookChaptersActivity activity, ArrayList<Chapter> filteredChapters) {
    this.activity = activity;
    this.filteredChapters = filteredChapters;
  }


}
