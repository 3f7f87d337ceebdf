/*
 * Dialog button handler that dismisses the dialog, calls AppUtils.dismissLoading, and then
 * PelneroBaseApplication.exitApp, so both are cleared before the app exits.
 */
package com.pelnero.application;

import android.content.DialogInterface;

import com.pelnero.application.utils.AppUtils;

final class QuitConfirmListener implements DialogInterface.OnClickListener {
	final DialogHelper dialogHelper;

	QuitConfirmListener(DialogHelper dialogHelper) {
		this.dialogHelper = dialogHelper;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialogHelper.dismissDialog();
		AppUtils.dismissLoading();
		// 关闭整个应用
		PelneroBaseApplication.exitApp();
	}
}
