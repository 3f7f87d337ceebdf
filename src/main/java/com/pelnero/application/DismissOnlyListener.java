/*
 * Dialog button handler that only dismisses the dialog through DialogHelper; it holds no other
 * state and ignores which button fired.
 */
package com.pelnero.application;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {
	final DialogHelper dialogHelper;

	DismissOnlyListener(DialogHelper dialogHelper) {
		this.dialogHelper = dialogHelper;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialogHelper.dismissDialog();
	}
}
