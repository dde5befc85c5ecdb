/*
 * Draws a two-column row for each SearchHit, with its code on the left and its text on the right.
 * Views are recycled through a ViewHolder kept as the row's tag. On each side, a leading run of
 * '$' picks a text colour and is cut off before display.
 */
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

public class CompareRemedyAdapter extends ArrayAdapter<SearchHit> {
    /**
     * Caches the two TextViews so a recycled row can skip findViewById.
     */
    public static class ViewHolder {
        public TextView textOne;
        public TextView textTwo;

        private ViewHolder() {
        }
    }

    public CompareRemedyAdapter(List<SearchHit> data, Context context) {
        super(context, R.layout.list_item_compare_remedy, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View result;
        SearchHit chapter = getItem(position);
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder attached with setTag; otherwise the holder is read back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            result = LayoutInflater.from(getContext()).inflate(R.layout.list_item_compare_remedy, parent, false);
            viewHolder.textOne = result.findViewById(R.id.tv_rem_one);
            viewHolder.textTwo = result.findViewById(R.id.tv_rem_two);
            result.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }
        // If getItem returns null, a recycled row keeps whatever text it last showed.
        if (chapter != null) {
            // Leading '$' markers encode the grade of the remedy and are stripped for display
            String left = chapter.code;
            String right = chapter.text;
            // The background is reset on every bind because a recycled row may still carry the
            // magenta background of an earlier single-'$' entry.
            viewHolder.textOne.setBackgroundColor(Color.TRANSPARENT);
            if (left.startsWith("$")) {
                // Longer prefixes are tested first, since "$$$$" also starts with "$$$". For
                // example "$$Abc" shows as "Abc" in blue, "$Abc" as "Abc" in black on magenta, and
                // text with no '$' stays as it is in black.
                if (left.startsWith("$$$$")) {
                    left = left.substring(4);
                    viewHolder.textOne.setTextColor(Color.GREEN);
                } else if (left.startsWith("$$$")) {
                    left = left.substring(3);
                    viewHolder.textOne.setTextColor(Color.RED);
                } else if (left.startsWith("$$")) {
                    left = left.substring(2);
                    viewHolder.textOne.setTextColor(Color.BLUE);
                } else {
                    left = left.substring(1);
                    viewHolder.textOne.setTextColor(Color.BLACK);
                    viewHolder.textOne.setBackgroundColor(Color.MAGENTA);
                }
            } else {
                viewHolder.textOne.setTextColor(Color.BLACK);
            }

            viewHolder.textTwo.setBackgroundColor(Color.TRANSPARENT);
            // The text column follows the same prefix rules as the code column.
            if (right.startsWith("$")) {
                if (right.startsWith("$$$$")) {
                    right = right.substring(4);
                    viewHolder.textTwo.setTextColor(Color.GREEN);
                } else if (right.startsWith("$$$")) {
                    right = right.substring(3);
                    viewHolder.textTwo.setTextColor(Color.RED);
                } else if (right.startsWith("$$")) {
                    right = right.substring(2);
                    viewHolder.textTwo.setTextColor(Color.BLUE);
                } else {
                    right = right.substring(1);
                    viewHolder.textTwo.setTextColor(Color.BLACK);
                    viewHolder.textTwo.setBackgroundColor(Color.MAGENTA);
                }
            } else {
                viewHolder.textTwo.setTextColor(Color.BLACK);
            }

            viewHolder.textOne.setText(left);
            viewHolder.textTwo.setText(right);
        }
        return result;
    }
}
