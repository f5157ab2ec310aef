/*
 * Opens the per-row options dialog, titled with the row's text, when a ringtone row's options
 * button is tapped. It wires Delete, Share and Set as ringtone to their own listeners, passing
 * itself so each one can reach the adapter, row holder, file path and position that
 * RingtoneAdapter captured at bind time.
 */
package app.model;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garbefen.mynameringtonemaker.R;

public class MoreOptionsListener implements View.OnClickListener {
    public final RingtoneAdapter adapter;
    public final RingtoneAdapter.RingtoneViewHolder holder;
    public final String path;
    /**
     * Index of the row when it was bound; DeleteClickListener's confirm step uses it to remove the
     * row.
     */
    public final int position;

    public MoreOptionsListener(RingtoneAdapter adapter, RingtoneAdapter.RingtoneViewHolder holder, String path, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The dialog uses the adapter's context, so it belongs to whatever screen built the
        // adapter.
        final Dialog dialog = new Dialog(RingtoneAdapter.getContext(adapter));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_more);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView delete = (TextView) dialog.findViewById(R.id.delete);
        TextView share = (TextView) dialog.findViewById(R.id.share);
        TextView setasringtone = (TextView) dialog.findViewById(R.id.setasringtone);

        title.setTypeface(adapter.boldTypeface);
        delete.setTypeface(adapter.typeface);
        share.setTypeface(adapter.typeface);
        setasringtone.setTypeface(adapter.typeface);

        // The title is copied from the row's current text, which is the file's name as shown in
        // the list.
        title.setText(holder.titleView.getText().toString());
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title.setSingleLine(true);
        // A limit of -1 repeats the marquee forever, and setSelected(true) is what starts it
        // scrolling.
        title.setMarqueeRepeatLimit(-1);
        title.setSelected(true);
        // Each child listener gets this dialog so it can close it when its own action runs.
        delete.setOnClickListener(new DeleteClickListener(this, dialog));
        share.setOnClickListener(new ShareClickListener(this, dialog));
        setasringtone.setOnClickListener(new SetRingtoneListener(this, dialog));
        dialog.show();
    }
}
