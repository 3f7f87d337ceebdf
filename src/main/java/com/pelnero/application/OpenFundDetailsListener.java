/*
 * Click listener for the "go now" button of the fund notice; it opens the fund details screen from
 * the helper's context and then closes the dialog.
 */
package com.pelnero.application;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelnero.application.mine.FundDetailsActivity;

final class OpenFundDetailsListener implements android.content.DialogInterface.OnClickListener {
	OpenFundDetailsListener(DialogHelper dialogHelper){
		this.dialogHelper = dialogHelper;
	}
	public final void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent();
        intent.setClass(dialogHelper.context, FundDetailsActivity.class);
        // The activity starts before the dialog is dismissed, so the helper's context is still the
        // one the dialog was built on.
        dialogHelper.context.startActivity(intent);
        dialogHelper.dismissDialog();
    }

	final DialogHelper dialogHelper;
}
