/*
 * Shared button listener that does nothing; an AlertDialog button dismisses the dialog on its own.
 */
package app.remedy.ui;

import android.content.DialogInterface;


public final class PreviewDialogClickListener implements DialogInterface.OnClickListener {
    public static final PreviewDialogClickListener instance = new PreviewDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
