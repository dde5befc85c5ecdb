/*
 * Opens the screen that matches the tapped menu entry: three keys map to fixed activities, and
 * every other key opens the book list filtered by the entry's label.
 */
package app.remedy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.welvitia.homeoassistant.BookNamesActivity;
import net.welvitia.homeoassistant.MainActivity;
import net.welvitia.homeoassistant.RepNamesActivity;
import net.welvitia.homeoassistant.ReverseMMRepsActivity;
import net.welvitia.homeoassistant.SearchRepNamesActivity;

public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public GridItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        MainActivity act = this.activity;
        // menuKeys and items are read at the same index, so both lists must keep the same order
        // and length.
        String key = act.menuKeys[index];
        Intent intent;
        if (key.equals("rep")) {
            intent = new Intent(act, RepNamesActivity.class);
        } else if (key.equals("revMM")) {
            intent = new Intent(act, ReverseMMRepsActivity.class);
        } else if (key.equals("srchRep")) {
            intent = new Intent(act, SearchRepNamesActivity.class);
        } else {
            // cli, mm, phil and ther: the entry is the book category
            intent = new Intent(act, BookNamesActivity.class);
            intent.putExtra("filter", act.items.get(index));
        }
        // Every branch passes the entry's label as the title.
        intent.putExtra("title", act.items.get(index));
        act.startActivity(intent);
    }
}
