/*
 * Shows a dialog titled with the remedy's name, with one line per rubric in the adapter's
 * rubricMap whose remedy list holds that remedy. Each line gives the rubric's title and the
 * remedy's grade in brackets.
 */
package app.remedy.ui;

import android.app.AlertDialog;
import android.view.View;

import net.welvitia.homeoassistant.AnalyzerActivity;
import net.welvitia.homeoassistant.R;

/** Shows which of the selected rubrics hold the remedy, with its grade in each. */
public final class AnalyzerSymptomsClickListener implements View.OnClickListener {
    public final AnalyzerAdapter adapter;
    public final AnalyzerActivity.RemedyStat remedy;

    public AnalyzerSymptomsClickListener(AnalyzerAdapter adapter, AnalyzerActivity.RemedyStat remedy) {
        this.adapter = adapter;
        this.remedy = remedy;
    }

    @Override
    public final void onClick(View view) {
        StringBuilder builder = new StringBuilder();
        for (RepItem rubric : adapter.rubricMap.values()) {
            // A rubric's text is a comma-separated list of grade:remedy pairs, e.g.
            // "3:Nux-v,1:Acon"; splitting "3:Nux-v" on ':' gives grade "3" and name "Nux-v".
            for (String value : rubric.text.split(",")) {
                String[] parts = value.split(":");
                // The name must match whole, so "Ars" does not pick up the pair for "Ars-i".
                if (parts[1].equals(this.remedy.name)) {
                    builder.append(rubric.title).append(" (").append(parts[0]).append(")\n");
                }
            }
        }
        // trim drops the last line break, and the OK button only closes the dialog.
        new AlertDialog.Builder(adapter.context)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(this.remedy.name)
                .setMessage(builder.toString().trim())
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
