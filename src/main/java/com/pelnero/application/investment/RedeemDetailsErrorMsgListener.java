/*
 * Receives a redeem details request error and takes no action, so no toast, log or state change
 * follows.
 */
package com.pelnero.application.investment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RedeemDetailsErrorMsgListener implements Response.ErrorListener {
    final RedeemDetailsActivity activity;

    RedeemDetailsErrorMsgListener(RedeemDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
