/*
 * Dialog click handler that finishes the given activity whichever button was pressed, since the
 * button index is ignored.
 */
package app.remedy.ui;

import android.content.DialogInterface;

import net.welvitia.homeoassistant.MainActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
