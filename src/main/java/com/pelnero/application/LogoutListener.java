/*
 * Click listener for the cancel button of the re-login prompt; it closes the dialog and still logs
 * the user out.
 */
package com.pelnero.application;

import android.content.DialogInterface;

final class LogoutListener implements android.content.DialogInterface.OnClickListener {
	LogoutListener(DialogHelper dialogHelper){
		this.dialogHelper = dialogHelper;
	}
	public final void onClick(DialogInterface dialog, int id) {
        dialogHelper.dismissDialog();
        PelneroBaseApplication.logout();
    }

	final DialogHelper dialogHelper;
}
