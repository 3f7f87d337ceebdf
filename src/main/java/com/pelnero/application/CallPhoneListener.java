/*
 * Dialog button handler that dismisses the dialog, then starts a direct phone call to the stored
 * number using the CALL action and a tel: URI.
 */
package com.pelnero.application;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallPhoneListener implements DialogInterface.OnClickListener {
	final DialogHelper dialogHelper;
	final String phoneNumber;

	CallPhoneListener(DialogHelper dialogHelper, String phoneNumber) {
		this.dialogHelper = dialogHelper;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialogHelper.dismissDialog();
		// The CALL action dials without asking the user to confirm, which needs the CALL_PHONE
		// permission.
		Intent intent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + phoneNumber));
		dialogHelper.context.startActivity(intent);
	}
}
