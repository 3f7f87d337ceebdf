/*
 * Volley error listener for the phone change request. It hides the loader and logs the error under
 * the netWork tag, so the form keeps its entries.
 */
package com.pelnero.application.mine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class PhoneVerifiedErrorHandler implements Response.ErrorListener {
    final PhoneAuthFragment owner;

    PhoneVerifiedErrorHandler(PhoneAuthFragment phoneAuthFragment) {
        owner = phoneAuthFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AppUtils.dismissLoading();
        LogUtil.error("netWork", " error = " + error);
    }
}
