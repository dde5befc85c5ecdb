/*
 * Grid adapter that puts each string into the TextView with id text1 of the given layout and sizes
 * every cell as a square of the grid's column width.
 */
package app.remedy.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import net.welvitia.homeoassistant.R;

public class SquareGridAdapter extends ArrayAdapter<String> {
  public int layoutResId;

  public SquareGridAdapter(List<String> objects, Context context, int resource) {
    super(context, resource, objects);
    layoutResId = resource;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    GridViewHolder viewHolder;
    // The parent must be a GridView; the cast fails for any other container.
    int gridWidth = ((GridView) parent).getColumnWidth();

    String menuItem = getItem(position);

    View rowView = convertView;

    // Inflation and the text1 lookup happen once per new cell; the holder in the tag serves
    // recycled cells.
    if (convertView == null) {
      viewHolder = new GridViewHolder();
      LayoutInflater vi = LayoutInflater.from(getContext());
      rowView = vi.inflate(layoutResId, parent, false);
      viewHolder.label = rowView.findViewById(R.id.text1);

      rowView.setTag(viewHolder);
    } else {
      viewHolder = (GridViewHolder) convertView.getTag();
    }

    // A null item leaves a recycled cell's old label.
    if (menuItem != null) {
      viewHolder.label.setText(menuItem);
    }

    // Square cells: the height follows the column width
    rowView.setLayoutParams(new AbsListView.LayoutParams(gridWidth, gridWidth));

    return rowView;
  }

  public static class GridViewHolder {
    public TextView label;
  }
}
