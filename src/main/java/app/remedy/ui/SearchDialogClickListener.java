/*
 * Shared button listener that does nothing; an AlertDialog button dismisses the dialog on its own.
 */
package app.remedy.ui;

import android.content.DialogInterface;


public final class SearchDialogClickListener implements DialogInterface.OnClickListener {
    public static final SearchDialogClickListener instance = new SearchDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
