/*
 * Click listener for the "go later" button of the fund notice; it only closes the helper's tracked
 * dialog.
 */
package com.pelnero.application;

import android.content.DialogInterface;

final class NegativeDismissListener implements android.content.DialogInterface.OnClickListener {
	NegativeDismissListener(DialogHelper dialogHelper){
		this.dialogHelper = dialogHelper;
	}
	public final void onClick(DialogInterface dialog, int id) {
        dialogHelper.dismissDialog();
    }

	final DialogHelper dialogHelper;
}
