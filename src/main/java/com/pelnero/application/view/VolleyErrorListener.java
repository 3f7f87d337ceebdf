/*
 * Volley error handler for the view's request. It hides the loading indicator and logs the error
 * under the "netWork" tag, without notifying the view's callback or starting the countdown.
 */
package com.pelnero.application.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class VolleyErrorListener implements Response.ErrorListener {
	VolleyErrorListener(PhoneVerifiCodeView phoneVerifiCodeView) {
		this.view = phoneVerifiCodeView;
	}

	final PhoneVerifiCodeView view;

	@Override
	public final void onErrorResponse(VolleyError err) {
		AppUtils.dismissLoading();
		LogUtil.error("netWork", err.toString());
	}
}
