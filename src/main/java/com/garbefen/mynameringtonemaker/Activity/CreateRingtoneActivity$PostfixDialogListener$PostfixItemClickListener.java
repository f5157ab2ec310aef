package com.garbefen.mynameringtonemaker.Activity;

import android.content.DialogInterface;

/**
 * Copies the tapped postfix into phoneText. The item index is a position in the same sequences
 * array.
 */
public class CreateRingtoneActivity$PostfixDialogListener$PostfixItemClickListener implements
        DialogInterface.OnClickListener {
    public final CreateRingtoneActivity$PostfixDialogListener dialogListener;

    public CreateRingtoneActivity$PostfixDialogListener$PostfixItemClickListener(CreateRingtoneActivity$PostfixDialogListener listener) {
        super();
        this.dialogListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        this.dialogListener.activity.phoneText.setText(dialogListener.sequences[item]);
    }
}
