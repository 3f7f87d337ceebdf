/*
 * Click listener for the confirm button of the message dialog; it only closes the helper's tracked
 * dialog.
 */
package com.pelnero.application;

import android.content.DialogInterface;

final class MessageDismissListener implements android.content.DialogInterface.OnClickListener {
	MessageDismissListener(DialogHelper dialogHelper){
		this.dialogHelper = dialogHelper;
	}
	public final void onClick(DialogInterface dialog, int id) {
        dialogHelper.dismissDialog();
    }

	final DialogHelper dialogHelper;
}
