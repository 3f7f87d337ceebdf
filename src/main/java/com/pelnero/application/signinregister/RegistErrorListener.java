/*
 * Volley error listener for PelneroRegistActivity. It only hides the loading indicator and logs
 * the error text under the netWork tag, so a failed request shows the user no message.
 */
package com.pelnero.application.signinregister;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

/**
 * 注册请求错误响应监听器
 *
 */
final class RegistErrorListener implements Response.ErrorListener {

	// 宿主Activity
	final PelneroRegistActivity activity;

	RegistErrorListener(PelneroRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		AppUtils.dismissLoading();
		LogUtil.error("netWork", " error = " + error.toString());
	}

}
