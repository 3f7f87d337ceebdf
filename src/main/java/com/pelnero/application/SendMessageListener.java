/*
 * Dialog button handler that dismisses the dialog and then, if DialogHelper holds a handler, posts
 * an empty message with code 0x3A5 for that handler to act on.
 */
package com.pelnero.application;

import android.content.DialogInterface;

final class SendMessageListener implements DialogInterface.OnClickListener {
	final DialogHelper dialogHelper;

	SendMessageListener(DialogHelper dialogHelper) {
		this.dialogHelper = dialogHelper;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialogHelper.dismissDialog();
		if (dialogHelper.handler != null) {
			dialogHelper.handler.sendEmptyMessage(0x3A5);
		}
	}
}
