package app.remedy.ui;

import android.content.DialogInterface;

public final class EmptyRubricDialogListener implements DialogInterface.OnClickListener {

    /**
     * The listener is stateless, so one shared instance serves every dialog.
     */
    public static final EmptyRubricDialogListener INSTANCE = new EmptyRubricDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog closes on its own.
    }

}
