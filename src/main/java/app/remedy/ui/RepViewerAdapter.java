/*
 * ArrayAdapter that shows each RepItem's title in a list_item_rep_viewer row. Inflated rows are
 * reused through a view holder stored in the row's tag.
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

public class RepViewerAdapter extends ArrayAdapter<RepItem> {

    public RepViewerAdapter(List<RepItem> items, Context context) {
        super(context, R.layout.list_item_rep_viewer, items);
    }
    
     public static class RepViewHolder {
        public TextView textView;
    }
    
    
    @Override
     public View getView(int position, View convertView, ViewGroup parent) { 
        RepItem item = getItem(position);
        View v;
        RepViewHolder holder;
               
            // A new row is inflated only when no recycled view is offered. The holder caches the
            // TextView, so findViewById runs once per inflated row.
            if (convertView == null) {
                holder = new RepViewHolder();
        
            LayoutInflater inflater = LayoutInflater.from(getContext());
            v = inflater.inflate(R.layout.list_item_rep_viewer, parent, false);
            holder.textView = v.findViewById(R.id.tv_rubric_en);
            v.setTag(holder);
        }else{
            v = convertView;
            // A recycled row carries the holder that was attached when it was first inflated.
            holder=(RepViewHolder)v.getTag();
            }
        
        // The text is set only when getItem returns a non-null item.
        if(item != null){
                    holder.textView.setText(item.title);
                    
        }
        return v;
    }
}
