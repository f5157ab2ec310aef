package com.garbefen.mynameringtonemaker.Activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Opens the postfix list. The chosen item replaces the activity's phoneText.
 */
public class CreateRingtoneActivity$PostfixDialogListener implements View.OnClickListener {
    public final CreateRingtoneActivity activity;
    public final CharSequence[] sequences;

    public CreateRingtoneActivity$PostfixDialogListener(CreateRingtoneActivity activity,
                                 CharSequence[] sequences) {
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

        dialog.setTitle("Add Postfix");
        dialog.setItems(sequences, new CreateRingtoneActivity$PostfixDialogListener$PostfixItemClickListener(this));
        dialog.create().show();
    }

}
