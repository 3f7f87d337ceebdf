/*
 * Dialog button handler that dismisses the dialog through DialogHelper and then finishes the given
 * activity, so the screen behind the dialog closes as well.
 */
package com.pelnero.application;

import android.app.Activity;
import android.content.DialogInterface;

final class CloseActivityListener implements DialogInterface.OnClickListener {
	final DialogHelper dialogHelper;
	final Activity activity;

	CloseActivityListener(DialogHelper dialogHelper, Activity activity) {
		this.dialogHelper = dialogHelper;
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialogHelper.dismissDialog();
		activity.finish();
	}
}
