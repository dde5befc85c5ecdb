/*
 * Opens the remedies screen for the tapped grid entry, passing the book at the same position in
 * the activity's books list, so that list must follow the grid's order.
 */
package app.remedy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.welvitia.homeoassistant.ReverseMMRemsActivity;
import net.welvitia.homeoassistant.ReverseMMRepsActivity;

public final class RepGridItemClickListener implements AdapterView.OnItemClickListener {
    public final ReverseMMRepsActivity activity;

    public RepGridItemClickListener(ReverseMMRepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        ReverseMMRepsActivity act = this.activity;
        Intent intent = new Intent(act.context, ReverseMMRemsActivity.class);
        intent.putExtra("book", act.books.get(index));
        act.startActivity(intent);
    }
}
