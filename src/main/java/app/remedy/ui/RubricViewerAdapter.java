/*
 * Binds each RepItem's tag to the single TextView of a list_item_rep_viewer row, reusing recycled
 * rows.
 */
package app.remedy.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.welvitia.homeoassistant.R;

public class RubricViewerAdapter
  extends ArrayAdapter<RepItem> {

  public RubricViewerAdapter(List<RepItem> objects, Context context) {
    super(context, R.layout.list_item_rep_viewer, objects);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    RubricViewHolder viewHolder;

    RepItem val = getItem(position);

    View rowView = convertView;

    // A new row is inflated once and its TextView cached in the view tag, so recycled rows skip
    // findViewById.
    if (convertView == null) {
      viewHolder = new RubricViewHolder();
      LayoutInflater vi = LayoutInflater.from(getContext());
      rowView = vi.inflate(R.layout.list_item_rep_viewer, parent, false);
      viewHolder.englishLabel = rowView.findViewById(R.id.tv_rubric_en);

      rowView.setTag(viewHolder);
    } else {
      viewHolder = (RubricViewHolder) convertView.getTag();
    }

    // For a null item a recycled row keeps its previous text.
    if (val != null) {
      viewHolder.englishLabel.setText(val.tag);
    }

    return rowView;
  }

  public static class RubricViewHolder {
    public TextView englishLabel;
  }

}
