package app.remedy.ui;

import android.content.DialogInterface;

public final class EmptyEntryDialogListener implements DialogInterface.OnClickListener {

    /**
     * The listener is stateless, so one shared instance serves every dialog.
     */
    public static final EmptyEntryDialogListener INSTANCE = new EmptyEntryDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog closes on its own.
    }

}
