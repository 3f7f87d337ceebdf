/*
 * Volley error listener for the registration request sent from PelneroRegistActivityTwo. On any
 * error it hides the loading indicator, shows the network-error toast and logs the error text. It
 * does not finish the activity, so the user stays on that screen and can send again.
 */
package com.pelnero.application.signinregister;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.R;
import com.pelnero.application.utils.AppUtils;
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
	 * Hides the loading indicator, tells the user and logs the network failure.
	 */
	@Override
	public final void onErrorResponse(VolleyError error) {
		AppUtils.dismissLoading();
		Toast.makeText(activity.getApplicationContext(), R.string.pelnero_network_error, Toast.LENGTH_SHORT).show();
		LogUtil.error("netWork", error.toString());
	}

}
