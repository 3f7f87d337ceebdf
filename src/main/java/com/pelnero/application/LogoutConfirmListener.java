/*
 * Dialog button handler that dismisses the dialog, calls AppUtils.dismissLoading, and then calls
 * PelneroBaseApplication.exitApp to leave the app.
 */
package com.pelnero.application;

import android.content.DialogInterface;

import com.pelnero.application.utils.AppUtils;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final DialogHelper dialogHelper;

	LogoutConfirmListener(DialogHelper dialogHelper) {
		this.dialogHelper = dialogHelper;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialogHelper.dismissDialog();
		AppUtils.dismissLoading();
		PelneroBaseApplication.exitApp();
	}
}
