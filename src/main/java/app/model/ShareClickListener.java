/*
 * Handles Share in the options dialog by asking the adapter to open a share chooser for the row's
 * file and then closing the dialog.
 */
package app.model;

import android.app.Dialog;
import android.view.View;

public class ShareClickListener implements View.OnClickListener {
    public final MoreOptionsListener listener;
    public final Dialog dialog;

    public ShareClickListener(MoreOptionsListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        listener.adapter.shareRingtone(listener.path);
        dialog.dismiss();
    }
}
