/*
 * Asks the user to confirm a clear action before it runs: a click builds a yes/no dialog, and only
 * the yes button hands control to ClearConfirmYesListener.
 */
package app.remedy.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import net.welvitia.homeoassistant.MainActivity;
import net.welvitia.homeoassistant.R;

public final class ClearConfirmClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ClearConfirmClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        final MainActivity mainActivity = this.activity;
        // The builder takes the main activity's own activity field as its context, while the
        // strings are read from the main activity itself.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.activity);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(mainActivity.getString(R.string.confirmation_title));
        builder.setMessage(R.string.clear_confirmation);
        builder.setPositiveButton(mainActivity.getString(R.string.yes), new ClearConfirmYesListener(mainActivity));
        // A null listener means no just dismisses the dialog and nothing is cleared.
        builder.setNegativeButton(mainActivity.getString(R.string.no), null);
        builder.show();
    }
}
