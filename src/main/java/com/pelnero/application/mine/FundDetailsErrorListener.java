/*
 * On a failed fund-details request, shows the activity's error state, dismisses the loading dialog
 * and logs the error. It does this whether or not details were shown before.
 */
package com.pelnero.application.mine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class FundDetailsErrorListener implements Response.ErrorListener {
    final FundDetailsActivity activity;

    FundDetailsErrorListener(FundDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onErrorResponse(VolleyError error) {
        this.activity.showErrorState();
        AppUtils.dismissLoading();
        LogUtil.error("netWork", " error = " + error.toString());
    }
}
