/*
 * Opens ReverseMMViewerActivity for one analysed remedy when its info button is tapped. It passes
 * the remedy's name, plus the adapter's filter and viewType as the "book" and "chapter" extras.
 */
package app.remedy.ui;

import android.content.Intent;
import android.view.View;

import net.welvitia.homeoassistant.AnalyzerActivity;
import net.welvitia.homeoassistant.ReverseMMViewerActivity;

public final class AnalyzerInfoClickListener implements View.OnClickListener {
    public final AnalyzerAdapter adapter;
    public final AnalyzerActivity.RemedyStat remedy;

    public AnalyzerInfoClickListener(AnalyzerAdapter adapter, AnalyzerActivity.RemedyStat remedy) {
        this.adapter = adapter;
        this.remedy = remedy;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's context both builds the intent and starts the activity, so this listener
        // keeps no context of its own.
        Intent intent = new Intent(adapter.context, ReverseMMViewerActivity.class);
        intent.putExtra("selectedRemedy1", this.remedy.name);
        intent.putExtra("book", adapter.filter);
        intent.putExtra("chapter", adapter.viewType);
        adapter.context.startActivity(intent);
    }
}
