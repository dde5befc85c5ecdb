/*
 * Calls CompareRemedyActivity.applyFilter; CompareRemedyLoadTask posts this task to the UI thread,
 * so the call runs there.
 */
package app.remedy.ui;

import net.welvitia.homeoassistant.CompareRemedyActivity;

public final class CompareRemedyUpdateTask implements Runnable {

    public final CompareRemedyActivity activity;

    @Override
    public final void run() {


        activity.applyFilter();
    }

    public CompareRemedyUpdateTask(CompareRemedyActivity activity) {
        this.activity = activity;
    }

}
