/*
 * Volley error listener for SafeCenterActivity's safety request. It hides the loader and logs the
 * error under netWork, leaving the activity's data unchanged.
 */
package com.pelnero.application.mine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class SafeCenterErrorHandler implements Response.ErrorListener {
    final SafeCenterActivity owner;

    SafeCenterErrorHandler(SafeCenterActivity safeCenterActivity) {
        owner = safeCenterActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AppUtils.dismissLoading();
        LogUtil.error("netWork", error.toString());
    }
}
