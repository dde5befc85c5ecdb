package app.remedy.ui;

import java.util.ArrayList;

import net.welvitia.homeoassistant.BookChaptersActivity;

/**
 * Filters the activity's chapters by the typed query and posts the result to the UI thread as a
 * BookChaptersUpdateTask.
 */
public final class BookChaptersFilterTask implements Runnable {
  public final BookChaptersActivity activity;

  @Override
  public final void run() {
    String approach = activity.inputField.getText().toString().trim().toLowerCase();
    // Built apart and handed to the list on the UI thread, so a tap reads the list on screen
    ArrayList<Chapter> filteredChapters;
    // A blank query reuses the full chapter list itself, not a copy.
    if (approach.equals("")) {
      filteredChapters = activity.chapters;
    } else {
      // A chapter matches only when its title contains every word of the query
      String[] approaches = approach.split("\\W");
      filteredChapters = new ArrayList<>();
      for (int i = 0; i < (activity.chapters.size()); i++) {
        boolean isAppr = true;
        for (String appr : approaches) {
          if (!(activity.chapters.get(i).title.toLowerCase().contains(appr))) {
            isAppr = false;
            continue;
          }
        }
        if (isAppr) {
          filteredChapters.add(activity.chapters.get(i));
        }
      }
    }
    activity.runOnUiThread((new BookChaptersUpdateTask(
    activity, filteredChapters)));


  }
  public BookChaptersFilterTask(BookChaptersActivity activity) {
    this.activity = activity;
  }
}
