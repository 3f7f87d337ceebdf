/*
 * Click listener for the confirm button of the low-storage reminder; it only closes the helper's
 * tracked dialog.
 */
package com.pelnero.application;

import android.content.DialogInterface;

final class SimpleDismissListener implements android.content.DialogInterface.OnClickListener {
	SimpleDismissListener(DialogHelper dialogHelper){
		this.dialogHelper = dialogHelper;
	}
	public final void onClick(DialogInterface dialog, int id) {
        dialogHelper.dismissDialog();
    }

	final DialogHelper dialogHelper;
}
