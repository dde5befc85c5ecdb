/*
 * A long press on a search result shows an AlertDialog. The dialog has the symptom's title, its
 * text colored by SearchRepActivity.buildColoredText and rendered as HTML, and an OK button that
 * does nothing further.
 */
package app.remedy.ui;

import android.app.AlertDialog;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import net.welvitia.homeoassistant.R;
import net.welvitia.homeoassistant.SearchRepActivity;

public final class SearchLongClickListener implements AdapterView.OnItemLongClickListener {
    public final SearchRepActivity activity;

    public SearchLongClickListener(SearchRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        SearchRepActivity act = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        // The title and the text both come from filteredSymptoms, so the position refers to the
        // filtered list, not the full one.
        builder.setTitle(act.filteredSymptoms.get(position).title);
        
        String rawText = act.filteredSymptoms.get(position).text;
        int sdk = Build.VERSION.SDK_INT;
        String coloredText = SearchRepActivity.buildColoredText(rawText);
        
        // API 24 and later use the fromHtml overload that takes a flag; earlier versions only have
        // the one-argument form.
        builder.setMessage(sdk >= Build.VERSION_CODES.N ? Html.fromHtml(coloredText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(coloredText));
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton(act.getString(R.string.ok), SearchDialogClickListener.instance);
        builder.show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
