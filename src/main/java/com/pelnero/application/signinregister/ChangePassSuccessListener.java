/*
 * Volley success callback for DataObject<Integer> replies in ChangePassActivity. An ok reply shows
 * the password-updated toast and closes the screen; any other reply is only logged.
 */
package com.pelnero.application.signinregister;

import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class ChangePassSuccessListener implements Response.Listener<DataObject<Integer>> {

	final ChangePassActivity activity;
	
	ChangePassSuccessListener(ChangePassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResponse(DataObject<Integer> object) {
		// The indicator is hidden for both outcomes. A failed reply therefore leaves the user on
		// the form with no message shown, and only the log records the server message.
		AppUtils.dismissLoading();
		if(object.isOk()) {
			// State 5 additionally runs markPayPasswordSet before closing.
			if(activity.passChangeType == 5) {
				activity.markPayPasswordSet();
			}
			Toast.makeText(activity, R.string.updata_password_success, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			LogUtil.error("netWork", " msg = "+object.getMsg());
		}
	}
}
