package com.pelnero.application.signinregister;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;

/**
 * 登录请求错误响应监听器
 * 
 *
 */
final class LoginErrorListener implements Response.ErrorListener {

	final LoginActivity activity;

	LoginErrorListener(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only hides the loading indicator; no message or log is produced.
	 */
	@Override
	public final void onErrorResponse(VolleyError error) {
		 AppUtils.dismissLoading();
	}

}
