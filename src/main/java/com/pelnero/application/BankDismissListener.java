/*
 * Click listener for the "go later" button of the bank-card notice; it only closes the helper's
 * tracked dialog.
 */
package com.pelnero.application;

import android.content.DialogInterface;

final class BankDismissListener implements android.content.DialogInterface.OnClickListener {
	BankDismissListener(DialogHelper dialogHelper){
		this.dialogHelper = dialogHelper;
	}
	public final void onClick(DialogInterface dialog, int id) {
        dialogHelper.dismissDialog();
    }

	final DialogHelper dialogHelper;
}
