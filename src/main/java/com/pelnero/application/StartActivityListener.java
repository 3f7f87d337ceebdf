/*
 * Dialog button handler that dismisses the dialog and starts the stored intent from the given
 * activity; finishAfterStart would also finish it, but the constructor sets it false.
 */
package com.pelnero.application;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class StartActivityListener implements DialogInterface.OnClickListener {
	final DialogHelper dialogHelper;
	final Activity activity;
	/**
	 * The caller builds this intent; it is launched as-is on each click.
	 */
	final Intent intent;
	final boolean finishAfterStart;

	StartActivityListener(DialogHelper dialogHelper, Activity activity,
			Intent intent) {
		this.dialogHelper = dialogHelper;
		this.activity = activity;
		this.intent = intent;
		this.finishAfterStart = false;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialogHelper.dismissDialog();
		activity.startActivity(intent);
		if (finishAfterStart) {
			activity.finish();
		}
	}
}
