/*
 * Click listener for the wrong-package notice: it closes the tracked dialog, then finishes every
 * registered activity through the application.
 */
package com.pelnero.application;

import android.content.DialogInterface;

final class ExitAppListener implements DialogInterface.OnClickListener {
	ExitAppListener(DialogHelper dialogHelper){
		this.dialogHelper = dialogHelper;
	}
	public final void onClick(DialogInterface dialog, int id) {
		dialogHelper.dismissDialog();
        PelneroBaseApplication.exitApp();
    }

	final DialogHelper dialogHelper;
}
