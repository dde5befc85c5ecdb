/*
 * Opens the next level of the rubric tree when a child row is tapped. It builds the tapped
 * rubric's full prefix and stores the matching rubrics in the static MainActivity.records before
 * the activity starts. The prefix and the current title, chapter, view type and book travel to the
 * next screen as extras.
 */
package app.remedy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.welvitia.homeoassistant.MainActivity;
import net.welvitia.homeoassistant.RepViewerBookActivity;
import net.welvitia.homeoassistant.RepViewerChildActivity;

public final class ChildItemClickListener implements AdapterView.OnItemClickListener {

    public final RepViewerChildActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent i;
        // viewType 2 opens the book viewer, while 1 and any other value open the child viewer
        // again.
        if (activity.viewType == 1) {
            i = new Intent(activity.context, RepViewerChildActivity.class);
        } else if (activity.viewType == 2) {
            i = new Intent(activity.context, RepViewerBookActivity.class);
        } else {
            i = new Intent(activity.context, RepViewerChildActivity.class);
        }

        // Example: prefix "Head" and tapped tag "Pain" give "Head - Pain".
        String prefix = activity.prefix + " - " + activity.filteredItems.get(position).tag;

        ArrayList<RepItem> newList = new ArrayList<>();

        String dot = prefix + " - ";

        for (RepItem r : activity.rubrics) {
            // Keeps the rubric itself and its descendants. With prefix "Head - Pain", "Head - Pain
            // - Night" matches but "Head - Painful" does not, because dot requires the " - "
            // separator.
            if (r.title.equals(prefix) || r.title.startsWith(dot))
                newList.add(r);
        }

        MainActivity.records = newList;

        i.putExtra("prefix", prefix);
        i.putExtra("title", activity.title);
        i.putExtra("chapter", activity.chapter);
        i.putExtra("viewType", activity.viewType);
        i.putExtra("book", activity.book);
        activity.startActivity(i);
    }

    public ChildItemClickListener(RepViewerChildActivity activity) {
        this.activity = activity;
    }

}
