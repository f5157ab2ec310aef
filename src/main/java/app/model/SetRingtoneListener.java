/*
 * Handles Set as ringtone in the options dialog by closing that dialog and asking the adapter to
 * set the row's file as the default ringtone.
 */
package app.model;

import android.app.Dialog;
import android.view.View;

public class SetRingtoneListener implements View.OnClickListener {
    public final MoreOptionsListener listener;
    public final Dialog dialog;

    public SetRingtoneListener(MoreOptionsListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first, so the adapter's result toast shows with no dialog open.
        dialog.dismiss();
        listener.adapter.setAsRingtone(listener.path);
    }
}
