/*
 * Error handler for the pay/index order request. It only hides the loading indicator and logs the
 * error, so the user stays on the add-money screen and can submit again.
 */
package com.pelnero.application.recharge;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

/** 支付请求错误 */
final class LogErrorListener implements Response.ErrorListener {
	final RechargeAddMoneyActivity activity;

	LogErrorListener(RechargeAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		AppUtils.dismissLoading();
		LogUtil.error("netWork", " error = " + error.toString());
	}
}
