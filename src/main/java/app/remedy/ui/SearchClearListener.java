/*
 * Clears the chapter search input and calls updateResults, so results are recomputed for an empty
 * query.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.SearchBookChapters;

public final class SearchClearListener implements View.OnClickListener {
  public final SearchBookChapters activity;

  @Override
  public final void onClick(View p1) {
    activity.searchInput.setText("");
    activity.updateResults();


  }
  public SearchClearListener(SearchBookChapters activity) {
    this.activity = activity;
  }

}
