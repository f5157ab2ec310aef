package com.garbefen.mynameringtonemaker.Activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Opens the prefix list. The chosen item replaces the activity's prefixText.
 */
public class CreateRingtoneActivity$PrefixDialogListener implements View.OnClickListener {
    public final CreateRingtoneActivity activity;
    public final CharSequence[] sequences;

    public CreateRingtoneActivity$PrefixDialogListener(CreateRingtoneActivity activity,
                                CharSequence[] sequences) {
        super();
        this.activity = activity;
        this.sequences = sequences;
    }

    @Override
    public void onClick(View v) {
        // Stops a preview that is playing while the list is open.
        if (CreateRingtoneActivity.speech != null) {
            CreateRingtoneActivity.speech.stop();

        }
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);

        dialog.setTitle("Add Prefix");
        dialog.setItems(sequences, new CreateRingtoneActivity$PrefixDialogListener$PrefixItemClickListener(this));
        dialog.create().show();
    }

}
