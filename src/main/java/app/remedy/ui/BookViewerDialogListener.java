/*
 * Handles a dialog button in the book viewer by closing the dialog and then asking the activity to
 * continue with speakNext.
 */
package app.remedy.ui;

import android.content.DialogInterface;

import net.welvitia.homeoassistant.BookViewerActivity;

public final class BookViewerDialogListener implements DialogInterface.OnClickListener {
    public final BookViewerActivity activity;

    public BookViewerDialogListener(BookViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BookViewerActivity act = this.activity;
        dialog.dismiss();
        act.speakNext();
    }
}
