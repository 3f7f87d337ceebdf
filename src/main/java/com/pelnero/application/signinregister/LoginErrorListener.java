package com.pelnero.application.signinregister;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.R;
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
	 * Hides the loading indicator, tells the user and loads a new captcha, as a refused login
	 * does.
	 */
	@Override
	public final void onErrorResponse(VolleyError error) {
		 AppUtils.dismissLoading();
		 Toast.makeText(activity.getApplicationContext(), R.string.pelnero_network_error, Toast.LENGTH_SHORT).show();
		 activity.refreshLoginCaptcha();
	}

}
