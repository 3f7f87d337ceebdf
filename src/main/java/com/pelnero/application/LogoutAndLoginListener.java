/*
 * Click listener for the "re-login" button: it closes the dialog, clears the stored account
 * through logout, then opens the login screen.
 */
package com.pelnero.application;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelnero.application.signinregister.LoginActivity;

final class LogoutAndLoginListener implements android.content.DialogInterface.OnClickListener {
	LogoutAndLoginListener(DialogHelper dialogHelper){
		this.dialogHelper = dialogHelper;
	}
	public final void onClick(DialogInterface dialog, int i) {
        dialogHelper.dismissDialog();
        // Logout runs before the login screen starts, so that screen sees no stored account.
        PelneroBaseApplication.logout();
        Intent intent = new Intent();
        // The intent is built against the helper's context but started from whatever context the
        // application currently tracks.
        intent.setClass(dialogHelper.context, LoginActivity.class);
        PelneroBaseApplication.getCurrentContext().startActivity(intent);
    }

	final DialogHelper dialogHelper;
}
