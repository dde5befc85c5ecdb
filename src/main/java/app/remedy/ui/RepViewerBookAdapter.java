package app.remedy.ui;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.welvitia.homeoassistant.R;

/**
 * Shows each RepItem's title in bold and its rubric text coloured by level.
 */
public class RepViewerBookAdapter extends ArrayAdapter<RepItem> {
  public Context context;

  public RepViewerBookAdapter(List<RepItem> objects, Context context) {
    super(context, R.layout.list_item_rep_viewer_book, objects);
    this.context = context;
  }

  // Entries look like "level:text"; each level 1-4 gets its own colour, other levels are skipped
  public static String formatRubrics(String rubrics) {

    String complaint;
    StringBuilder complaintBuilder = new StringBuilder();
    // Each entry must start with an integer, or parseInt throws. An entry without ':' throws on
    // txt[1].
    String[] rbs = rubrics.split(",");

    for (String rub : rbs) {

      String[] txt = rub.split(":");
      // E.g. "1:fear,3:anger" gives " <font color='#8c000000'>fear</font>,  <font
      // color='#f44336'>anger</font>" once the trailing ", " is cut.
      switch (Integer.parseInt(txt[0])) {
        case 1:
          complaintBuilder.append(" <font color='");
          complaintBuilder.append("#8c000000");
          complaintBuilder.append("'>");
          complaintBuilder.append(txt[1]);
          complaintBuilder.append("</font>, ");
          break;
        case 2:
          complaintBuilder.append(" <font color='");
          complaintBuilder.append("#2196f3");
          complaintBuilder.append("'>");
          complaintBuilder.append(txt[1]);
          complaintBuilder.append("</font>, ");
          break;
        case 3:
          complaintBuilder.append(" <font color='");
          complaintBuilder.append("#f44336");
          complaintBuilder.append("'>");
          complaintBuilder.append(txt[1]);
          complaintBuilder.append("</font>, ");
          break;
        case 4:
          complaintBuilder.append(" <font color='");
          complaintBuilder.append("#4caf50");
          complaintBuilder.append("'>");
          complaintBuilder.append(txt[1]);
          complaintBuilder.append("</font>, ");
          break;
      }

    }
    complaint = complaintBuilder.toString();
    // Drops the final ", ". If no entry has level 1 to 4, the text is empty and substring(0, -2)
    // throws.
    complaint = complaint.substring(0, complaint.length() - 2);

    return complaint;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    BookViewHolder viewHolder;

    RepItem val = getItem(position);

    View rowView = convertView;

    // The body TextView is built in code and added once per inflated row. Recycled rows get it
    // back through the holder tag.
    if (convertView == null) {
      viewHolder = new BookViewHolder();
      LayoutInflater vi = LayoutInflater.from(getContext());
      rowView = vi.inflate(R.layout.list_item_rep_viewer_book, parent, false);
      viewHolder.title = rowView.findViewById(R.id.tv_rubric);
      LinearLayout layout = rowView.findViewById(R.id.ll_book);
      viewHolder.body = new TextView(context);
      LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Margin is in pixels and text size in sp.
      linparams.setMargins(20, 0, 0, 0);
      viewHolder.body.setLayoutParams(linparams);
      viewHolder.body.setTextSize(16);
      layout.addView(viewHolder.body);

      rowView.setTag(viewHolder);
    } else {
      viewHolder = (BookViewHolder) convertView.getTag();
    }

    // A null item leaves the recycled row's previous text in place.
    if (val != null) {
      // fromHtml with flags needs API 24 (N); older devices use the one-argument form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        viewHolder.title.setText(Html.fromHtml("<b>" + val.title + "</b>", Html.FROM_HTML_MODE_LEGACY));
        viewHolder.body.setText(Html.fromHtml(formatRubrics(val.text), Html.FROM_HTML_MODE_LEGACY));
      } else {
        viewHolder.title.setText(Html.fromHtml("<b>" + val.title + "</b>"));
        viewHolder.body.setText(Html.fromHtml(formatRubrics(val.text)));
      }
    }

    return rowView;
  }

  public static class BookViewHolder {
    public TextView title;
    public TextView body;
  }

}
