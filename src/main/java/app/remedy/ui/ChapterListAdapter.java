package app.remedy.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.welvitia.homeoassistant.R;

/**
 * <p>An {@link ArrayAdapter} that provides the views for a list of {@link Chapter} entries.
 * A leading "$" marker on a title selects its colouring.</p>
 * */
public class ChapterListAdapter extends ArrayAdapter<Chapter> {

    /**
     * The view holder for the items in the list.
     * */
    public static class ChapterViewHolder {
        public TextView titleView;

        public TextView nextView;
    }

    /**
     * Provides the view for the current item in the list.
     *
     * @param position The position in the view.
     * @param convertView The re-usable view.
     * @param parent The parent view group.
     * @return The rendered {@link View}.
     * */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterViewHolder viewHolder;
        View view;

        Chapter entry = getItem(position);

        if (convertView == null) {
            viewHolder = new ChapterViewHolder();

            view = LayoutInflater.from(getContext()).inflate(R.layout.listitem, parent, false);

            viewHolder.titleView = view.findViewById(R.id.tvchapteraname);
            viewHolder.nextView = view.findViewById(R.id.tvnext);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ChapterViewHolder) convertView.getTag();
            view = convertView;
        }

        if (entry != null) {
            String t = entry.title;

            // Both branches set the background and visibility because rows are recycled. A chapter
            // without a next link gets the plain background and hides the "next" view.
            if (entry.next == null) {
                viewHolder.titleView.setBackgroundColor(getContext().getResources().getColor(R.color.colorBackground));
                viewHolder.nextView.setVisibility(View.GONE);
            } else {
                viewHolder.titleView.setBackgroundColor(getContext().getResources().getColor(R.color.colorAccent));
                viewHolder.nextView.setVisibility(View.VISIBLE);
            }

            // The longest marker must be tested first, since "$$$$" also starts with "$$$" and
            // "$$". For example, "$$$Fever" is shown as "Fever" in red.
            if (t.startsWith("$")) {
                if (t.startsWith("$$$$")) {
                    t = t.substring(4);

                    viewHolder.titleView.setTextColor(Color.GREEN);
                } else if (t.startsWith("$$$")) {
                    t = t.substring(3);

                    viewHolder.titleView.setTextColor(Color.RED);
                } else if (t.startsWith("$$")) {
                    t = t.substring(2);

                    viewHolder.titleView.setTextColor(Color.BLUE);
                } else {
                    // A single "$" keeps the primary text colour but forces the accent background,
                    // overriding whatever was set above.
                    t = t.substring(1);
                    viewHolder.titleView.setTextColor(getContext().getResources().getColor(R.color.text_color_primary));

                    viewHolder.titleView.setBackgroundColor(getContext().getResources().getColor(R.color.colorAccent));
                }
            } else
                viewHolder.titleView.setTextColor(getContext().getResources().getColor(R.color.text_color_primary));

            // By this point the marker has been stripped from the displayed title.
            viewHolder.titleView.setText(t);
        }

        return view;
    }

    public ChapterListAdapter(List<Chapter> s, Context ctx) {
        super(ctx, R.layout.listitem, s);
    }

}
