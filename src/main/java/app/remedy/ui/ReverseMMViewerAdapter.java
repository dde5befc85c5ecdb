/*
 * ArrayAdapter for SearchHit rows that displays each hit's code. The number of leading dollar
 * signs picks the text color and is stripped before display.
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

public class ReverseMMViewerAdapter extends ArrayAdapter<SearchHit> {

    public ReverseMMViewerAdapter(List<SearchHit> items, Context context) {
        super(context, R.layout.list_item_reversemmviewer, items);
    }
    
     public static class ChapterViewHolder {
        public TextView textView;
    }
    
    
    /**
     * Rows are recycled through a ChapterViewHolder kept in the view tag. For that reason every
     * branch below sets the text color, and the background is reset to transparent first;
     * otherwise a reused row would keep the styling of the hit it showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) { 
       
        SearchHit searchHit = getItem(position);
        ChapterViewHolder holder;
        View itemView = null;
               
            if (convertView == null) {
                holder = new ChapterViewHolder();
        
            LayoutInflater inflater = LayoutInflater.from(getContext());
            itemView = inflater.inflate(R.layout.list_item_reversemmviewer, parent, false);
            holder.textView = itemView.findViewById(R.id.tvchapteraname);
                itemView.setTag(holder);
        }else{
            itemView = convertView;
            holder=(ChapterViewHolder)itemView.getTag();
            }
        
        if(searchHit != null){
                String inputText = searchHit.code;
                              
            holder.textView.setBackgroundColor(Color.TRANSPARENT);
            if(inputText.startsWith("$")){
                            
                // Longer prefixes are tested first because "$$$$" also starts with "$$$", "$$" and
                // "$". Four signs give green, three give red and two give blue. One sign keeps the
                // primary color on a magenta background. For example, "$$abc" shows "abc" in blue
                // and "$abc" shows "abc" on magenta. At most four signs are stripped, so "$$$$$x"
                // shows "$x" in green.
                if(inputText.startsWith("$$$$")){
                    inputText = inputText.substring(4);
                    holder.textView.setTextColor(getContext().getResources().getColor(R.color.color_green));
                }else if(inputText.startsWith("$$$")){
                    inputText = inputText.substring(3);
                    holder.textView.setTextColor(getContext().getResources().getColor(R.color.color_red));
                }else if(inputText.startsWith("$$")){
                    inputText = inputText.substring(2);
                    holder.textView.setTextColor(getContext().getResources().getColor(R.color.color_blue));
                }else{
                    inputText = inputText.substring(1);
                    holder.textView.setTextColor(getContext().getResources().getColor(R.color.text_color_primary));
                    holder.textView.setBackgroundColor(Color.MAGENTA);
                }
            }else{
                // A code with no leading dollar sign is shown unchanged in the primary color.
                holder.textView.setTextColor(getContext().getResources().getColor(R.color.text_color_primary));
            }
                
                    holder.textView.setText(inputText);
                    
        }
        return itemView;
    }
}
