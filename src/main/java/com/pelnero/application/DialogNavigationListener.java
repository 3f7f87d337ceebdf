/*
 * Dialog button handler that dismisses the dialog and then routes by type: 6 opens
 * SafeCenterActivity, 3 opens AddBankActivity with two integer extras, and any other type only
 * dismisses.
 */
package com.pelnero.application;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelnero.application.mine.AddBankActivity;
import com.pelnero.application.mine.SafeCenterActivity;

final class DialogNavigationListener implements DialogInterface.OnClickListener {
	final DialogHelper dialogHelper;
	final int type;

	DialogNavigationListener(DialogHelper dialogHelper, int type) {
		this.dialogHelper = dialogHelper;
		this.type = type;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialogHelper.dismissDialog();
		if (type == 6) {
			Intent intent = new Intent();
			intent.setClass(dialogHelper.context, SafeCenterActivity.class);
			// The intent's component is built from the helper's context, but the launch goes
			// through PelneroBaseApplication.getCurrentContext() instead.
			PelneroBaseApplication.getCurrentContext().startActivity(intent);
		} else if (type == 3) {
			Intent intent = new Intent();
			intent.setClass(dialogHelper.context, AddBankActivity.class);
			intent.putExtra("pelnero_exture_recharge_back_banklist", 333);
			intent.putExtra("pelnero_exture_recharge_bank", 128);
			PelneroBaseApplication.getCurrentContext().startActivity(intent);
		}
	}
}
