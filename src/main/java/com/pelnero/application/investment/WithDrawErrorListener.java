/*
 * On a failed withdraw request, clears the activity's submitting state, removes the loading
 * indicator and logs the error, so the user can try again.
 */
package com.pelnero.application.investment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class WithDrawErrorListener implements Response.ErrorListener {
    final WithDrawActivity activity;

    WithDrawErrorListener(WithDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.activity.resetSubmitting();
        AppUtils.dismissLoading();
        LogUtil.error("netWork", error.toString());
    }
}
