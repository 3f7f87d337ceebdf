/*
 * Volley error listener for the real-name submission. It hides the loader and logs the error under
 * netUtils, so the form keeps its entries.
 */
package com.pelnero.application.mine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class RealNameAuthErrorHandler implements Response.ErrorListener {
    final RealNameAuthFragment owner;

    RealNameAuthErrorHandler(RealNameAuthFragment realNameAuthFragment) {
        owner = realNameAuthFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AppUtils.dismissLoading();
        LogUtil.error("netUtils", error.toString());
    }
}
