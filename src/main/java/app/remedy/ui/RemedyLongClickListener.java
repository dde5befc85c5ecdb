/*
 * Shows a rubric's details on long press. The pressed position picks an entry from the activity's
 * filtered rubrics; its title becomes the dialog title, and its text, formatted by
 * RepViewerListActivity.formatSymptoms, is rendered as HTML.
 */
package app.remedy.ui;

import android.app.AlertDialog;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import net.welvitia.homeoassistant.R;
import net.welvitia.homeoassistant.RepViewerListActivity;

public final class RemedyLongClickListener implements AdapterView.OnItemLongClickListener {
    public final RepViewerListActivity activity;

    public RemedyLongClickListener(RepViewerListActivity repViewerListActivity) {
        this.activity = repViewerListActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        RepViewerListActivity repViewerListActivity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(repViewerListActivity);
        // Position i is used as an index into filteredRubrics, so the list's adapter has to be
        // built from that same list.
        builder.setTitle(repViewerListActivity.filteredRubrics.get(i).title);

        String symptoms = repViewerListActivity.filteredRubrics.get(i).text;
        // From API 24 the flag overload of Html.fromHtml is used; older releases only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(Html.fromHtml(RepViewerListActivity.formatSymptoms(symptoms), Html.FROM_HTML_MODE_LEGACY));
        } else {
            builder.setMessage(Html.fromHtml(RepViewerListActivity.formatSymptoms(symptoms)));
        }

        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton(repViewerListActivity.getString(R.string.ok), EmptyRubricDialogListener.INSTANCE);
        builder.show();
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }
}
