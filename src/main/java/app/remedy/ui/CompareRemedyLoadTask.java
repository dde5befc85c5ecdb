/*
 * Posts CompareRemedyUpdateTask to the activity's UI thread, so applyFilter runs there whichever
 * thread ran this task.
 */
package app.remedy.ui;

import net.welvitia.homeoassistant.CompareRemedyActivity;

public final class CompareRemedyLoadTask implements Runnable {

    public final CompareRemedyActivity activity;

    @Override
    public final void run() {

        activity.runOnUiThread(new CompareRemedyUpdateTask(activity));
    }

    public CompareRemedyLoadTask(CompareRemedyActivity activity) {
        this.activity = activity;
    }

}
