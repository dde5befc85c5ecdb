/*
 * Dialog button that opens the system text-to-speech data installer from the book viewer and then
 * closes the dialog.
 */
package app.remedy.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import net.welvitia.homeoassistant.BookViewerActivity;

public final class TtsInstallDialogListener implements DialogInterface.OnClickListener {
    public final BookViewerActivity activity;

    public TtsInstallDialogListener(BookViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BookViewerActivity act = this.activity;
        Intent installIntent = new Intent();
        installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        act.startActivity(installIntent);
        // Dismissing the dialog means none is still showing when the user returns from the
        // installer.
        dialogInterface.dismiss();
    }
}
