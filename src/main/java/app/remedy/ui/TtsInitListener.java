/*
 * Text-to-speech initialization callback for the book viewer. It records in ttsReady whether the
 * engine started.
 */
package app.remedy.ui;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import net.welvitia.homeoassistant.BookViewerActivity;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final BookViewerActivity activity;

    public TtsInitListener(BookViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInit(int status) {
        BookViewerActivity act = this.activity;
        // On success it also launches the engine's data check with request code 0. The result
        // comes back to the activity through its activity-result callback.
        if (status == TextToSpeech.SUCCESS) {
            act.ttsReady = true;
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            act.startActivityForResult(checkIntent, 0);
            return;
        }
        // On ERROR it clears ttsReady and shows a long toast. Any other status changes nothing.
        if (status == TextToSpeech.ERROR) {
            act.ttsReady = false;
            Toast.makeText(act.context, "Text to speech not started", Toast.LENGTH_LONG).show();
        }
    }
}
