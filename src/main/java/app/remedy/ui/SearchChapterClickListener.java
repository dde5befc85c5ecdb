/*
 * Opens BookViewerActivity for a tapped chapter search result. It takes the ChapterRef at that
 * position in the activity's filtered chapters and passes its rep, chapter and title as extras.
 */
package app.remedy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.welvitia.homeoassistant.BookViewerActivity;
import net.welvitia.homeoassistant.SearchBookChapters;

public final class SearchChapterClickListener implements AdapterView.OnItemClickListener {
    public final SearchBookChapters activity;

    public SearchChapterClickListener(SearchBookChapters activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SearchBookChapters act = this.activity;
        // Only the position is used; the clicked view and the id are ignored.
        ChapterRef chapterRef = act.filteredChapters.get(position);
        Intent intent = new Intent(act, BookViewerActivity.class);
        intent.putExtra("rep", chapterRef.rep);
        intent.putExtra("chapter", chapterRef.chapter);
        intent.putExtra("title", chapterRef.title);
        act.startActivity(intent);
    }
}
