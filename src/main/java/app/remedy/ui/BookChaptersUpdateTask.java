package app.remedy.ui;

import java.util.Locale;

import net.welvitia.homeoassistant.BookChaptersActivity;

public final class BookChaptersUpdateTask implements Runnable {
  public final BookChaptersActivity activity;

  @Override
  public final void run() {
    String counterText = String.format(Locale.getDefault(), "Total %d", activity.filteredChapters.size());
    activity.counterView.setText(counterText);
    ChapterListAdapter cls = new ChapterListAdapter(activity.filteredChapters, activity.activity);
    activity.listView.setAdapter(cls);
    cls.notifyDataSetChanged();

  }
  public BookChaptersUpdateTask(BookChaptersActivity activity) {
    this.activity = activity;
  }


}
