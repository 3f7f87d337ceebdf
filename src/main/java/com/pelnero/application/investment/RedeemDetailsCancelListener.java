/*
 * When the redeem details dialog is cancelled, asks the activity to close it through closeDialog.
 */
package com.pelnero.application.investment;

import android.content.DialogInterface;

final class RedeemDetailsCancelListener implements DialogInterface.OnCancelListener {
    final RedeemDetailsActivity activity;

    RedeemDetailsCancelListener(RedeemDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.closeDialog();
    }
}
