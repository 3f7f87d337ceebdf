/*
 * Handles a failed network request of the add-bank screen: it hides the loading indicator and logs
 * the error under the "netWork" tag, and the user sees no message.
 */
package com.pelnero.application.mine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

/**
 * Listener来处理纯粹的网络错误
 */
final class AddBankErrorListener implements Response.ErrorListener {
    final AddBankActivity activity;

    AddBankErrorListener(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AppUtils.dismissLoading();
        LogUtil.error("netWork", " error = " + error.toString());
    }
}
