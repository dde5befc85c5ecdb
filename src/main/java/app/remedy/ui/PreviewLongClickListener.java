/*
 * A long press on a symptom in the preview list shows an AlertDialog. The dialog has the symptom's
 * title, its text formatted by RepViewerListActivity.formatSymptoms and rendered as HTML, and an
 * OK button that does nothing further.
 */
package app.remedy.ui;

import android.app.AlertDialog;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import net.welvitia.homeoassistant.PreviewSymtomsActivity;
import net.welvitia.homeoassistant.R;
import net.welvitia.homeoassistant.RepViewerListActivity;

public final class PreviewLongClickListener implements AdapterView.OnItemLongClickListener {
    public final PreviewSymtomsActivity activity;

    public PreviewLongClickListener(PreviewSymtomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        PreviewSymtomsActivity act = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        // The title and the text both come from act.symptoms at the same position.
        builder.setTitle(act.symptoms.get(position).title);
        
        String fullText = act.symptoms.get(position).text;
        int sdk = Build.VERSION.SDK_INT;
        String formattedText = RepViewerListActivity.formatSymptoms(fullText);
        // On API 24 and later the fromHtml overload that takes a flag is used, since the
        // one-argument form is deprecated there. Older devices only have the one-argument form.
        builder.setMessage(sdk >= Build.VERSION_CODES.N ? Html.fromHtml(formattedText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(formattedText));
        
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton(act.getString(R.string.ok), PreviewDialogClickListener.instance);
        builder.show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
