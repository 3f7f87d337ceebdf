/*
 * Handles the DataObject<ForgetGetToken> reply in ChangePassActivity. On an ok reply it moves
 * state 3 to 6 or state 4 to 7, shows the reset step and keeps the returned findpasstoken. Other
 * states change nothing, and a failed reply reloads the captcha.
 */
package com.pelnero.application.signinregister;

import com.android.volley.Response;
import com.pelnero.application.bean.ForgetGetToken;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

final class ForgetTokenListener implements Response.Listener<DataObject<ForgetGetToken>> {

	final ChangePassActivity activity;
	
	ForgetTokenListener(ChangePassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResponse(DataObject<ForgetGetToken> object) {
		AppUtils.dismissLoading();
		if (object.isOk()) {
			if(activity.passChangeType == 3) {
				activity.passChangeType = 6;
				// showResetStep runs before findPassToken is assigned, so it sees the token value
				// held before this reply.
				activity.showResetStep();
				activity.findPassToken = object.getData().findpasstoken;
			} else if(activity.passChangeType == 4) {
				activity.passChangeType = 7;
				activity.showResetStep();
				activity.findPassToken = object.getData().findpasstoken;
			}
		} else {
			// The captcha is renewed so that a new code must be typed. passChangeType stays as it
			// was, so the user can retry in the same state.
			activity.refreshCaptcha();
		}
	}
}
