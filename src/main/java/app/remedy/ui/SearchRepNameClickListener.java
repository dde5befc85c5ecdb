package app.remedy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.welvitia.homeoassistant.SearchRepActivity;
import net.welvitia.homeoassistant.SearchRepNamesActivity;

/**
 * <p>A callback object for a click event on a repertory name in the {@link SearchRepNamesActivity}'s list.</p>
 * */
public final class SearchRepNameClickListener implements AdapterView.OnItemClickListener {

    /** The instance of {@link SearchRepNamesActivity} to which the listener is registered. */
    public final SearchRepNamesActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Both the book and repName extras are taken from the same position.
        Intent i = new Intent(activity.getBaseContext(), SearchRepActivity.class);
        // repertories and repertoryNames are parallel lists, so one position must index both.
        i.putExtra("book", activity.repertories.get(position));
        i.putExtra("repName", activity.repertoryNames.get(position));
        activity.startActivity(i);
    }

    /**
     * Class constructor.
     *
     * @param activity The {@link SearchRepNamesActivity} that shows the list.
     * */
    public SearchRepNameClickListener(SearchRepNamesActivity activity) {
        this.activity = activity;
    }

}
