/*
 * Handles the confirm button of the delete dialog by deleting the ringtone file at the options
 * listener's path and then, unless an existing file refused deletion, removing that row from the
 * adapter's list and telling the RecyclerView. It reaches the adapter, path and row position
 * through DeleteClickListener and then MoreOptionsListener, and it dismisses the dialog on both
 * normal exits.
 */
package app.model;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garbefen.mynameringtonemaker.Activity.RingtonelistActivity;

import java.io.File;

public class ConfirmDeleteListener implements View.OnClickListener {
    public final DeleteClickListener deleteListener;
    /**
     * The confirm dialog that DeleteClickListener built; it is dismissed here and not by the
     * caller.
     */
    public final Dialog dialog;

    public ConfirmDeleteListener(DeleteClickListener deleteListener, Dialog dialog) {
        this.deleteListener = deleteListener;
        this.dialog = dialog;
    }

    /**
     * A file that exists and cannot be deleted keeps its row, and no toast is shown. Otherwise the
     * row is removed and the toast shown, also when the file was already gone.
     */
    @Override
    public void onClick(View view) {
        // A path that no longer exists skips the delete and still goes on to remove the row.
        File file = new File(deleteListener.listener.path);
        if (file.exists()) {
            if (file.delete()) {
                Log.v(":::path", "deleted  " + deleteListener.listener.path);
                Log.v(":::imageadapter", "deleted");
            } else {
                Log.v(":::imageadapter", "not deleted");
                dialog.dismiss();
                return;
            }
        }
        Toast.makeText(RingtoneAdapter.getContext(deleteListener.listener.adapter), "Ringtone Deleted Successfully..", Toast.LENGTH_SHORT).show();
        // The position was captured when the row was bound, and the removal uses it as the list
        // index, so every later row shifts down by one.
        RingtoneAdapter.getRingtones(deleteListener.listener.adapter).remove(deleteListener.listener.position);
        deleteListener.listener.adapter.notifyItemRemoved(deleteListener.listener.position);
        // Rebinds from the removed index on, so rows that moved up get new listeners with their
        // new positions; for example, removing index 2 of 5 passes 2 and 4.
        deleteListener.listener.adapter.notifyItemRangeChanged(deleteListener.listener.position, RingtoneAdapter.getRingtones(deleteListener.listener.adapter).size());
        if (RingtoneAdapter.getRingtones(deleteListener.listener.adapter).isEmpty()) {
            // The activity's static error layout is shown once the last row is gone; nothing here
            // hides it again.
            RingtonelistActivity.errorLayout.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }
}
