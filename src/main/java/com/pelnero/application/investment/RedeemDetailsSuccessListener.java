package com.pelnero.application.investment;

import com.android.volley.Response;
import com.pelnero.application.network.DataObject;

/**
 * Handles the redeem submit response. On success the dialog is closed, the account refreshed and
 * the investment info reloaded.
 */
final class RedeemDetailsSuccessListener implements Response.Listener<DataObject<String>> {
    final RedeemDetailsActivity activity;

    RedeemDetailsSuccessListener(RedeemDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(DataObject<String> data) {
        if (data.isOk()) {
            // A failure response leaves the current screen unchanged and shows no message to the
            // user.
            this.activity.onRedeemSuccess();
        }
    }
}
