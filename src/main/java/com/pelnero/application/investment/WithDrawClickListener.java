/*
 * Handles the buttons of the withdraw confirmation dialog. It holds the amount, pay password and
 * phone code captured when the dialog opened.
 */
package com.pelnero.application.investment;

import android.view.View;

import com.pelnero.application.R;
import com.pelnero.application.view.DialogHelper;

final class WithDrawClickListener implements View.OnClickListener {
    final WithDrawActivity activity;
    final String payPassword;
    final String amount;
    final DialogHelper dialog;
    final String phoneCode;

    WithDrawClickListener(WithDrawActivity activity, String amount, String payPassword, String phoneCode, DialogHelper dialogHelper) {
        this.activity = activity;
        this.amount = amount;
        this.payPassword = payPassword;
        this.phoneCode = phoneCode;
        this.dialog = dialogHelper;
    }

    @Override
    public final void onClick(View v) {
        // Only the confirm button submits; any other button just closes the dialog.
        switch (v.getId()) {
            case R.id.confirm:
                this.activity.submitWithdraw(this.amount, this.payPassword, this.phoneCode);
                break;
        }
        // Runs after every click, so the dialog closes whether or not a submit started.
        this.dialog.dismissDialog();
    }
}
