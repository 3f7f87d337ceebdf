/*
 * Handles the login reply for LoginActivity. It first hides the loading indicator. An ok reply
 * passes its data to handleLoginSuccess. Any other reply spends one of the activity's remaining
 * attempts and then loads a new captcha.
 */
package com.pelnero.application.signinregister;

import android.content.Intent;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

/**
 * 登录请求响应监听器
 *
 */
final class LoginResponseListener implements Response.Listener<DataObject<LogInBean>> {

	final LoginActivity activity;

	LoginResponseListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(DataObject<LogInBean> lgObject) {
		AppUtils.dismissLoading();
		if (lgObject.isOk()) {
			activity.handleLoginSuccess(lgObject.getData());
		} else {
			activity.remainingAttempts--;
			// Only the step that lands exactly on zero opens ChangePassActivity, with the banned
			// title and type 3, and then restores the count through resetRemainingAttempts. For
			// example, with 1 attempt left, one refused login reaches 0 and opens that screen.
			if (activity.remainingAttempts == 0) {
				final Intent intent=new Intent(activity,ChangePassActivity.class);
				intent.putExtra("ezuabo_extra_tittle", activity.getResources().getString(R.string.account_banned));
				intent.putExtra("ezuabo_changepass_type", 3);
				activity.startActivity(intent);
				activity.resetRemainingAttempts();
			}
	        activity.refreshLoginCaptcha();
		}
	}

}
