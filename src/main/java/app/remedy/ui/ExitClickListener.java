/*
 * Dialog button handler that ends the activity held by its ExitAlertCallback owner; whichever
 * button it is attached to, a click closes that activity through finish().
 */
package app.remedy.ui;

import android.content.DialogInterface;

import net.welvitia.homeoassistant.MainActivity.ExitAlertCallback;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final ExitAlertCallback owner;

    public ExitClickListener(ExitAlertCallback exitAlertCallback) {
        this.owner = exitAlertCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.activity.finish();
    }
}
