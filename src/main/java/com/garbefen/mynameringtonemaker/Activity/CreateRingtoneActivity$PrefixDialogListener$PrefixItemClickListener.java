package com.garbefen.mynameringtonemaker.Activity;

import android.content.DialogInterface;

/**
 * Copies the tapped prefix into prefixText. The item index is a position in the same sequences
 * array.
 */
public class CreateRingtoneActivity$PrefixDialogListener$PrefixItemClickListener implements
        DialogInterface.OnClickListener {
    public final CreateRingtoneActivity$PrefixDialogListener dialogListener;

    public CreateRingtoneActivity$PrefixDialogListener$PrefixItemClickListener(CreateRingtoneActivity$PrefixDialogListener listener) {
        super();
        this.dialogListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        this.dialogListener.activity.prefixText.setText(dialogListener.sequences[item]);
    }
}
