/*
 * Dialog button handler that always dismisses the dialog and finishes the activity only when
 * finishOnClick is true.
 */
package com.pelnero.application;

import android.app.Activity;
import android.content.DialogInterface;

final class ConditionalFinishListener implements DialogInterface.OnClickListener {
	final DialogHelper dialogHelper;
	final boolean finishOnClick;
	final Activity activity;

	ConditionalFinishListener(DialogHelper dialogHelper, Activity activity) {
		this.dialogHelper = dialogHelper;
		// The only constructor fixes this at false, so as written a click just dismisses the
		// dialog.
		this.finishOnClick = false;
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialogHelper.dismissDialog();
		if (finishOnClick) {
			activity.finish();
		}
	}
}
