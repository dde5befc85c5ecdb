/*
 * Binds a list of AnalyzerActivity.RemedyStat entries to rows of R.layout.list_item_analyzer, each
 * showing a remedy name, a "count / score" text and an info button. getView reuses recycled rows
 * through the AnalyzerViewHolder stored as the row's tag, fills in the texts, then attaches new
 * click listeners that receive this adapter and the row's remedy. The rubric map, filter item and
 * view type are kept as public fields next to the context, so any code holding the adapter can
 * read them.
 */
package app.remedy.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.welvitia.homeoassistant.AnalyzerActivity;
import net.welvitia.homeoassistant.R;

public class AnalyzerAdapter extends ArrayAdapter<AnalyzerActivity.RemedyStat> {

    /**
     * Caches a row's child views so that a recycled row needs no further findViewById lookups.
     */
    public static class AnalyzerViewHolder {
        public TextView nameView;

        public TextView symptomsView;

        public ImageButton infoButton;
    }

    public static final int defaultViewType = 0;

    public final Context context;

    public final HashMap<String, RepItem> rubricMap;

    public RemedyItem filter;

    public int viewType;

    /**
     * The list s becomes the ArrayAdapter's backing data, and getItem reads positions from it.
     */
    public AnalyzerAdapter(Context context, List<AnalyzerActivity.RemedyStat> s, HashMap<String, RepItem> map,
                                 RemedyItem i, int viewType) {
        super(context, R.layout.list_item_analyzer, s);

        this.context = context;
        filter = i;
        this.viewType = viewType;

        rubricMap = map;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyzerViewHolder viewHolder;
        View view;

        AnalyzerActivity.RemedyStat remedy = getItem(position);

        // A null convertView means no recycled row is available. A new row is then inflated with
        // attachToRoot false, because the list attaches it, and its holder is stored as the tag.
        // Otherwise the tag stored earlier is read back.
        if (convertView == null) {
            viewHolder = new AnalyzerViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.list_item_analyzer, parent, false);

            viewHolder.nameView = view.findViewById(R.id.tv_remname);
            viewHolder.symptomsView = view.findViewById(R.id.tv_symptoms);
            viewHolder.infoButton = view.findViewById(R.id.ib_info);

            view.setTag(viewHolder);
        } else {
            viewHolder = (AnalyzerViewHolder) convertView.getTag();
            view = convertView;
        }

        if (remedy != null) {
            viewHolder.nameView.setText(remedy.name);
            // Example: count 3 and getScore() 7 display "3 / 7", with digits formatted for the
            // default locale.
            viewHolder.symptomsView.setText(String.format(Locale.getDefault(), "%d / %d", remedy.count, remedy.getScore()));
        }

        // Listeners are set on every call, even when remedy is null. This replaces the ones left
        // from a recycled row's previous position, so clicks act on this row's remedy.
        viewHolder.symptomsView.setOnClickListener(new AnalyzerSymptomsClickListener (this, remedy));

        viewHolder.infoButton.setOnClickListener(new AnalyzerInfoClickListener (this, remedy));

        return view;
    }

}
