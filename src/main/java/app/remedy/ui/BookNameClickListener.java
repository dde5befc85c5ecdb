/*
 * Opens the chapter list for a tapped book. The row position picks a RemedyItem from the
 * activity's filtered book list, and that item is passed to BookChaptersActivity under the "book"
 * extra.
 */
package app.remedy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.welvitia.homeoassistant.BookChaptersActivity;
import net.welvitia.homeoassistant.BookNamesActivity;

public final class BookNameClickListener implements AdapterView.OnItemClickListener {
    public final BookNamesActivity activity;

    public BookNameClickListener(BookNamesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        BookNamesActivity act = this.activity;
        // The position indexes filteredBooks, so it must be valid for that list when the tap
        // arrives.
        RemedyItem bookTitle = act.filteredBooks.get(index);
        Intent intent = new Intent(act, BookChaptersActivity.class);
        // The RemedyItem object itself is stored in the intent, so its type must be one that
        // Intent extras accept.
        intent.putExtra("book", bookTitle);
        act.startActivity(intent);
    }
}
