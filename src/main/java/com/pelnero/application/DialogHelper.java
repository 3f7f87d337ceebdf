package com.pelnero.application;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import com.pelnero.application.mine.SafeCenterActivity;
import com.pelnero.application.view.DialogBuilder;

/**
 * Builds the app's alert dialogs for one Context. Only one dialog is tracked at a time, and
 * showing a new one replaces the reference without dismissing the old one, except in
 * showTwoButtonDialog.
 */
public final class DialogHelper {

	private Dialog dialog;
	Context context;
	Handler handler;

	public DialogHelper(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public DialogHelper(Context context) {
		this.context = context;
	}

	public final void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
		// The reference is cleared even if no dialog existed, so calling this twice is harmless.
		dialog = null;
	}

	public final void showConfirmDialog() {
		dialog = new DialogBuilder(context).setTitle(2131230888).setMessage(2131231009)
				.setCancelable(false).setPositiveButton(2131230778, new ExitAppListener(this)).show();
	}

	public final void showAlertDialog() {
		dialog = new DialogBuilder(context).setTitle(2131230888).setMessage(2131230881)
				.setCancelable(false).setPositiveButton(2131230778, new LogoutConfirmListener(this)).show();
	}

	public final void showTwoButtonDialog() {
		dismissDialog();
		dialog = new DialogBuilder(context).setTitle(2131230888).setMessage(2131230875)
				.setCancelable(false).setPositiveButton(2131230952, new SendMessageListener(this))
				.setNegativeButton(2131230927, new QuitConfirmListener(this)).show();
	}

	public final void showCancelableDialog(String s) {
		dialog = new DialogBuilder(context).setTitle(2131230888).setMessage(2131230872)
				.setCancelable(true).setPositiveButton(2131230778, new CallPhoneListener(this, s))
				.setNegativeButton(2131230766, new DismissOnlyListener(this)).create();
		dialog.show();
	}

	public final void showActivityDialog(Activity activity) {
		dialog = new DialogBuilder(context).setTitle(2131230888).setMessage(2131231044)
				.setCancelable(false).setNegativeButton(2131230778, new CloseActivityListener(this, activity)).create();
		dialog.show();
	}

	public final void showSimpleDialog() {
		dialog = new DialogBuilder(context).setTitle(2131230843).setMessage(2131230883)
				.setNegativeButton(2131230778, new SimpleDismissListener(this)).create();
		dialog.show();
	}

	public final void showMessageDialog(String message) {
		dialog = new DialogBuilder(context).setTitle(2131230843).setMessage(message)
				.setNegativeButton(2131230778, new MessageDismissListener(this)).create();
		// show() can fail with BadTokenException when the window of the context is already gone. A
		// toast is shown instead and the reference is dropped.
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
			Toast.makeText(PelneroBaseApplication.getAppContext(), 2131230767, Toast.LENGTH_SHORT).show();
			dismissDialog();
		}
	}

	public final void showTextDialog(String s) {
		dialog = new DialogBuilder(context).setTitle(2131230888).setMessage(s)
				.setCancelable(false).setPositiveButton(2131230928, new LogoutAndLoginListener(this))
				.setNegativeButton(2131230766, new LogoutListener(this)).create();
		dialog.show();
	}

	public final void showFundDetailsDialog() {
		dialog = new DialogBuilder(context).setTitle(2131230888).setMessage(2131231015)
				.setCancelable(false).setPositiveButton(2131230810, new OpenFundDetailsListener(this))
				.setNegativeButton(2131230809, new NegativeDismissListener(this)).create();
		dialog.show();
	}

	public final void showBankDialog(com.pelnero.application.bean.SaftetyBean.Bank bankBean) {
		dialog = new DialogBuilder(context).setTitle(2131230888).setMessage(2131230889)
				.setCancelable(false).setPositiveButton(2131230810, new BankDetailsClickListener(this, bankBean))
				.setNegativeButton(2131230809, new BankDismissListener(this)).create();
		dialog.show();
	}

	public final void showCallbackDialog(String message, String okString, String cancelString, int tag) {
		dialog = new DialogBuilder(context).setTitle(2131230888).setMessage(message)
				.setCancelable(false).setPositiveButton(okString, new DialogNavigationListener(this, tag))
				.setNegativeButton(cancelString, new DismissDialogListener(this, tag)).create();
		dialog.show();
	}

	/**
	 * The types map to SafeCenterActivity positions as follows: 1 gives 0, 2 gives 3, and 3 gives
	 * 2. Any other type shows an empty message and passes no position extra.
	 */
	public final void showSafeCenterDialog(int showType, Activity activity) {
		String s = "";
		Intent intent = new Intent();
		intent.setClass(activity, SafeCenterActivity.class);
		switch (showType) {
		case 1:
			s = activity.getString(2131231062);
			intent.putExtra("pelnero_exture_safe_center_position", 0);
			break;
		case 2:
			intent.putExtra("pelnero_exture_safe_center_position", 3);
			s = activity.getString(2131230917);
			break;
		case 3:
			intent.putExtra("pelnero_exture_safe_center_position", 2);
			s = activity.getString(2131230914);
			break;
		}
		dialog = new DialogBuilder(context).setTitle(2131230888).setMessage(s)
				.setCancelable(false).setPositiveButton(2131230810, new StartActivityListener(this, activity, intent))
				.setNegativeButton(2131230809, new ConditionalFinishListener(this, activity)).create();
		dialog.show();
	}
}
