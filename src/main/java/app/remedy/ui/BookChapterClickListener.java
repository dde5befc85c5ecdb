/*
 * Turns a tap on a chapter row into an intent for BookViewerActivity carrying the book link,
 * chapter and title; with an interstitial loaded, the ad is shown and a BookChaptersLaunchTask
 * callback is handed the intent instead of starting it here.
 */
package app.remedy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.welvitia.homeoassistant.BookChaptersActivity;
import net.welvitia.homeoassistant.BookViewerActivity;

public final class BookChapterClickListener implements AdapterView.OnItemClickListener {
  public final BookChaptersActivity activity;

  @Override
  public final void onItemClick(AdapterView<?> p1, View p2, int p3, long p4) {
    Intent intent = new Intent(activity, BookViewerActivity.class);
    intent.putExtra("rep", activity.book.link);
    // p3 is the tapped row position, so filteredChapters must be the list behind the adapter now
    // on screen.
    intent.putExtra("chapter", activity.filteredChapters.get(p3).chapter);
    intent.putExtra("title", activity.filteredChapters.get(p3).title);
    // Show the interstitial first when one is loaded; the callback opens the chapter
    if (activity.interstitialAd != null) {
      activity.interstitialAd.show(activity.activity);
      activity.interstitialAd.setFullScreenContentCallback((new BookChaptersLaunchTask(
      activity
      , intent)));
    } else {
      activity.startActivity(intent);
    }

  }
  public BookChapterClickListener(BookChaptersActivity activity) {
    this.activity = activity;
  }


}
