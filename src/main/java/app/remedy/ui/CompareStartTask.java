/*
 * Runnable on the comparison screen that hides the progress bar and then starts a new thread that
 * runs CompareRemedyLoadTask for the same activity.
 */
package app.remedy.ui;

import android.view.View;

import net.welvitia.homeoassistant.CompareRemedyActivity;

public final class CompareStartTask implements Runnable {
    public final CompareRemedyActivity activity;

    public CompareStartTask(CompareRemedyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CompareRemedyActivity act = this.activity;
        
        act.progressBar.setVisibility(View.INVISIBLE);
        
        // The load runs on its own thread, so run() returns at once.
        new Thread(new CompareRemedyLoadTask(act)).start();
    }
}
