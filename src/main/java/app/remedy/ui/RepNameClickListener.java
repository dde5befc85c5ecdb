/*
 * Tapping a repertory name opens RepItemsActivity. It passes the book and the title found at the
 * same position in the books and titles lists, so those two lists must stay parallel.
 */
package app.remedy.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.welvitia.homeoassistant.RepItemsActivity;
import net.welvitia.homeoassistant.RepNamesActivity;

public final class RepNameClickListener implements AdapterView.OnItemClickListener {
    public final RepNamesActivity activity;

    public RepNameClickListener(RepNamesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        RepNamesActivity act = this.activity;
        // The intent is built from the base context but started through the activity.
        Context context = act.getBaseContext();
        Intent intent = new Intent(context, RepItemsActivity.class);
        intent.putExtra("book", act.books.get(index));
        intent.putExtra("repName", act.titles.get(index));
        act.startActivity(intent);
    }
}
