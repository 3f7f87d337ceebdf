/*
 * Handles a failed redeem details request by putting the activity into its error state, removing
 * the loading indicator, showing a network error toast and logging the error.
 */
package com.pelnero.application.investment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.R;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class RedeemDetailsErrorListener implements Response.ErrorListener {
    final RedeemDetailsActivity activity;

    RedeemDetailsErrorListener(RedeemDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.activity.showErrorState();
        AppUtils.dismissLoading();
        Toast.makeText(this.activity.getApplicationContext(), R.string.error_net, Toast.LENGTH_SHORT).show();
        LogUtil.error("Net_Error", "error=" + error.getMessage());
        error.printStackTrace();
    }
}
