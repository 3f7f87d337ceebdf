/*
 * Builds and shows the app's notice dialogs on one context, tracking the latest one in the dialog
 * field. Each show method builds a dialog with DialogBuilder, stores it and shows it; the button
 * listeners receive this helper and finish by calling dismissDialog, which dismisses the dialog
 * and clears the field. Only showTwoButtonDialog dismisses an earlier dialog first, so the other
 * show methods overwrite the reference while any previous dialog may still be on screen.
 */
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

public final class DialogHelper {

	/**
	 * Latest dialog shown; null before any show call and after dismissDialog.
	 */
	private Dialog dialog;
	/**
	 * Used to build every dialog; listeners also read it as the source context for intents they
	 * start.
	 */
	Context context;
	/**
	 * Stays null when the one-argument constructor is used.
	 */
	Handler handler;

	public DialogHelper(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public DialogHelper(Context context) {
		this.context = context;
	}

	/**
	 * Tolerates a null field, so a second call or a call before any show does nothing but keep the
	 * field null.
	 */
	public final void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;
	}

	public final void showConfirmDialog() {
		dialog = new DialogBuilder(context).setTitle(R.string.pelnero_notice).setMessage(R.string.pelnero_wrong_apk)
				.setCancelable(false).setPositiveButton(R.string.pelnero_confirm, new ExitAppListener(this)).show();
	}

	public final void showAlertDialog() {
		dialog = new DialogBuilder(context).setTitle(R.string.pelnero_notice).setMessage(R.string.pelnero_no_net_work)
				.setCancelable(false).setPositiveButton(R.string.pelnero_confirm, new LogoutConfirmListener(this)).show();
	}

	/**
	 * Closes any dialog still tracked before replacing it, so at most one of these refresh/quit
	 * dialogs is shown by this helper.
	 */
	public final void showTwoButtonDialog() {
		dismissDialog();
		dialog = new DialogBuilder(context).setTitle(R.string.pelnero_notice).setMessage(R.string.pelnero_net_work_error)
				.setCancelable(false).setPositiveButton(R.string.pelnero_refresh, new SendMessageListener(this))
				.setNegativeButton(R.string.pelnero_quit, new QuitConfirmListener(this)).show();
	}

	/**
	 * The phone number goes to the confirm listener; unlike the non-cancelable notices, this
	 * dialog can also be cancelled.
	 */
	public final void showCancelableDialog(String phoneNumber) {
		dialog = new DialogBuilder(context).setTitle(R.string.pelnero_notice).setMessage(R.string.pelnero_msg_if_call_service)
				.setCancelable(true).setPositiveButton(R.string.pelnero_confirm, new CallPhoneListener(this, phoneNumber))
				.setNegativeButton(R.string.pelnero_cancle, new DismissOnlyListener(this)).create();
		dialog.show();
	}

	public final void showActivityDialog(Activity activity) {
		// The single button is wired as the negative one, and its listener also receives the
		// activity.
		dialog = new DialogBuilder(context).setTitle(R.string.pelnero_notice).setMessage(R.string.no_with_draw_money)
				.setCancelable(false).setNegativeButton(R.string.pelnero_confirm, new CloseActivityListener(this, activity)).create();
		dialog.show();
	}

	public final void showSimpleDialog() {
		dialog = new DialogBuilder(context).setTitle(R.string.pelnero_kindly_reminder).setMessage(R.string.pelnero_no_sd_much_small)
				.setNegativeButton(R.string.pelnero_confirm, new SimpleDismissListener(this)).create();
		dialog.show();
	}

	/**
	 * Message dialog without a setCancelable call, so it keeps the builder's default cancel
	 * behaviour.
	 */
	public final void showMessageDialog(String message) {
		dialog = new DialogBuilder(context).setTitle(R.string.pelnero_kindly_reminder).setMessage(message)
				.setNegativeButton(R.string.pelnero_confirm, new MessageDismissListener(this)).create();
		// show throws BadTokenException when the context's window token is no longer valid; the
		// catch turns that into a toast instead of a crash.
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
			// Uses the application context because the dialog's own context cannot host a window
			// at this point, then clears the unshown dialog.
			Toast.makeText(PelneroBaseApplication.getAppContext(), R.string.pelnero_cancle_notice, Toast.LENGTH_SHORT).show();
			dismissDialog();
		}
	}

	public final void showTextDialog(String message) {
		dialog = new DialogBuilder(context).setTitle(R.string.pelnero_notice).setMessage(message)
				.setCancelable(false).setPositiveButton(R.string.pelnero_re_login, new LogoutAndLoginListener(this))
				.setNegativeButton(R.string.pelnero_cancle, new LogoutListener(this)).create();
		dialog.show();
	}

	public final void showFundDetailsDialog() {
		dialog = new DialogBuilder(context).setTitle(R.string.pelnero_notice).setMessage(R.string.pelnero_youhave_no_money)
				.setCancelable(false).setPositiveButton(R.string.pelnero_go_now, new OpenFundDetailsListener(this))
				.setNegativeButton(R.string.pelnero_go_later, new NegativeDismissListener(this)).create();
		dialog.show();
	}

	public final void showBankDialog(com.pelnero.application.bean.SaftetyBean.Bank bankBean) {
		dialog = new DialogBuilder(context).setTitle(R.string.pelnero_notice).setMessage(R.string.pelnero_notice_bank_card_info_not_complete)
				.setCancelable(false).setPositiveButton(R.string.pelnero_go_now, new BankDetailsClickListener(this, bankBean))
				.setNegativeButton(R.string.pelnero_go_later, new BankDismissListener(this)).create();
		dialog.show();
	}

	public final void showCallbackDialog(String message, String okString, String cancelString, int tag) {
		// The same tag is handed to both button listeners.
		dialog = new DialogBuilder(context).setTitle(R.string.pelnero_notice).setMessage(message)
				.setCancelable(false).setPositiveButton(okString, new DialogNavigationListener(this, tag))
				.setNegativeButton(cancelString, new DismissDialogListener(this, tag)).create();
		dialog.show();
	}

	/**
	 * Maps showType to a message and a tab position extra for SafeCenterActivity: 1 gives position
	 * 0, 2 gives position 3, 3 gives position 2. Any other value leaves the message empty and adds
	 * no extra, yet the dialog is still shown.
	 */
	public final void showSafeCenterDialog(int showType, Activity activity) {
		String message = "";
		// The intent targets the activity argument rather than the helper's context; the "go now"
		// listener starts it.
		Intent intent = new Intent();
		intent.setClass(activity, SafeCenterActivity.class);
		switch (showType) {
		case 1:
			message = activity.getString(R.string.please_realname_auth);
			intent.putExtra("pelnero_exture_safe_center_position", 0);
			break;
		case 2:
			intent.putExtra("pelnero_exture_safe_center_position", 3);
			message = activity.getString(R.string.pelnero_please_set_input_paycode);
			break;
		case 3:
			intent.putExtra("pelnero_exture_safe_center_position", 2);
			message = activity.getString(R.string.pelnero_please_binding_bankcard);
			break;
		}
		dialog = new DialogBuilder(context).setTitle(R.string.pelnero_notice).setMessage(message)
				.setCancelable(false).setPositiveButton(R.string.pelnero_go_now, new StartActivityListener(this, activity, intent))
				.setNegativeButton(R.string.pelnero_go_later, new ConditionalFinishListener(this, activity)).create();
		dialog.show();
	}
}
