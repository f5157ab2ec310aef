/*
 * Opens a yes/no confirmation dialog when Delete is tapped in a row's options dialog, after first
 * closing that options dialog. Its yes button gets a ConfirmDeleteListener that reaches back
 * through this object to the row's adapter, path and position.
 */
package app.model;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.garbefen.mynameringtonemaker.R;

public class DeleteClickListener implements View.OnClickListener {
    public final MoreOptionsListener listener;
    /**
     * The options dialog this listener belongs to; the local dialog made in onClick is a different
     * one.
     */
    public final Dialog dialog;

    public DeleteClickListener(MoreOptionsListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes the options dialog before the confirm dialog is shown, so only one of them is
        // open at a time.
        dialog.dismiss();
        final Dialog dialog = new Dialog(RingtoneAdapter.getContext(listener.adapter));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_delete);
        TextView contentText = (TextView) dialog.findViewById(R.id.tv_text);
        TextView headText = (TextView) dialog.findViewById(R.id.tvPopupHeading);
        TextView no = (TextView) dialog.findViewById(R.id.no);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        // The fonts come from the adapter, which loaded them once in its constructor.
        contentText.setTypeface(listener.adapter.typeface);
        headText.setTypeface(listener.adapter.boldTypeface);
        no.setTypeface(listener.adapter.boldTypeface);
        yes.setTypeface(listener.adapter.boldTypeface);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Passing this listener lets the confirm step reach the path and position, and passing the
        // new dialog lets it dismiss that dialog.
        yes.setOnClickListener(new ConfirmDeleteListener(this, dialog));
        dialog.show();

    }
}
