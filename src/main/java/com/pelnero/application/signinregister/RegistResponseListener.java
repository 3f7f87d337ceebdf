/*
 * Handles the registration reply for PelneroRegistActivityTwo after hiding the loading indicator.
 * An ok reply goes to handleRegisterSuccess, and then a local broadcast with the devicetoken
 * action is sent.
 */
package com.pelnero.application.signinregister;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

/**
 * 注册请求响应监听器
 *
 */
final class RegistResponseListener implements Response.Listener<DataObject<LogInBean>> {

	final PelneroRegistActivityTwo activity;

	RegistResponseListener(PelneroRegistActivityTwo activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(DataObject<LogInBean> lgObject) {
		AppUtils.dismissLoading();
		if (lgObject.isOk()) {
			activity.handleRegisterSuccess(lgObject.getData());
			AppUtils.sendLocalBroadcast(new Intent(
					"com.pelnero.application.regist.devicetoken"));
		} else {
            // Status 102 shows the frozen-account toast and closes the activity. Every reply that
            // is not ok, this one included, still logs the server message.
            if (lgObject.getStatus() == 102) {
                Toast.makeText(activity,R.string.account_frozen,Toast.LENGTH_SHORT).show();
                activity.finish();
            }
			LogUtil.error("netWork",
					"msg = " + lgObject.getMsg());
		}
	}

}
