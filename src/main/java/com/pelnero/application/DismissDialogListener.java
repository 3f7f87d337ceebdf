/*
 * Dialog button handler that only dismisses the dialog through DialogHelper, whatever button or
 * item was clicked.
 */
package com.pelnero.application;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final DialogHelper dialogHelper;
	final int index;

	DismissDialogListener(DialogHelper dialogHelper, int index) {
		this.dialogHelper = dialogHelper;
		this.index = index;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialogHelper.dismissDialog();
	}
}
