/*
 * Dialog button handler that opens BankDetailsActivity for one bank, passing it as the
 * "EXTRA_BANK" extra, and then dismisses the dialog through the shared DialogHelper.
 */
package com.pelnero.application;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelnero.application.bean.SaftetyBean;
import com.pelnero.application.mine.BankDetailsActivity;

final class BankDetailsClickListener implements DialogInterface.OnClickListener {
	final DialogHelper dialogHelper;
	final SaftetyBean.Bank bank;

	BankDetailsClickListener(DialogHelper dialogHelper, SaftetyBean.Bank bank) {
		this.dialogHelper = dialogHelper;
		this.bank = bank;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		Intent intent = new Intent();
		intent.setClass(dialogHelper.context, BankDetailsActivity.class);
		// The bank goes in as an intent extra, so its type must be Parcelable or Serializable for
		// this putExtra call to compile.
		intent.putExtra("EXTRA_BANK", bank);
		dialogHelper.context.startActivity(intent);
		dialogHelper.dismissDialog();
	}
}
