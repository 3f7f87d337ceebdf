/*
 * Handles a failed network request of the bank details screen by hiding the loading indicator and
 * logging the error under the "netWork" tag; the user sees no message.
 */
package com.pelnero.application.mine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

/**
 * Listener来处理纯粹的网络错误
 */
final class BankDetailsErrorListener implements Response.ErrorListener {
    final BankDetailsActivity activity;

    BankDetailsErrorListener(BankDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AppUtils.dismissLoading();
        LogUtil.error("netWork", " error = " + error.toString());
    }
}
