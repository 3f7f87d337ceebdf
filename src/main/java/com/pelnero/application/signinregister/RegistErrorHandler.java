package com.pelnero.application.signinregister;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.LogUtil;

/**
 * 注册请求错误响应器
 *
 */
final class RegistErrorHandler implements Response.ErrorListener {

	final PelneroRegistActivityTwo activity;

	RegistErrorHandler(PelneroRegistActivityTwo activity) {
		this.activity = activity;
	}

	/**
	 * Only logs the network failure. It does not dismiss the loading indicator, unlike
	 * RegistErrorListener.
	 */
	@Override
	public final void onErrorResponse(VolleyError error) {
		LogUtil.error("netWork", error.toString());
	}

}
