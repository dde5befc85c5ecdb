/*
 * Clear button for the book viewer search. It empties the search box and then calls filterChapters
 * itself, so the chapters are refiltered against the empty query.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.BookViewerActivity;

public final class ClearBookViewerListener implements View.OnClickListener {
    public final BookViewerActivity activity;

    public ClearBookViewerListener(BookViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BookViewerActivity act = this.activity;
        act.searchInput.setText("");
        act.filterChapters();
    }
}
