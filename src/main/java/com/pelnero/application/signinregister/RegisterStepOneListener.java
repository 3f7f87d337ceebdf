/*
 * Handles the step-one "user/register" reply in PelneroRegistActivity. An ok reply opens step two
 * with the account and phone number as extras and shows the server message; any other reply
 * reloads the captcha.
 */
package com.pelnero.application.signinregister;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

final class RegisterStepOneListener implements Response.Listener<DataObject<String>> {

	final PelneroRegistActivity activity;
	
	RegisterStepOneListener(PelneroRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(DataObject<String> object) {
		// The loading indicator is hidden for both outcomes.
		AppUtils.dismissLoading();
		if (object.isOk()) {
			Intent intent = new Intent(activity, PelneroRegistActivityTwo.class);
			intent.putExtra("account", activity.accountName);
			intent.putExtra("phone_num", activity.phoneNumber);
			// Request code 1 is the code that step one's onActivityResult checks, so it can close
			// itself when step two returns RESULT_OK.
			activity.startActivityForResult(intent, 1);
			activity.overridePendingTransition(R.anim.activity_transition_right_in, R.anim.activity_transition_left_out);
			Toast.makeText(activity.getApplicationContext(), object.getMsg(), Toast.LENGTH_SHORT).show();
		} else {
			// No message is shown for a failed reply. The captcha is renewed and its typed text
			// cleared, so the used code is not sent again.
			activity.refreshCaptcha();
		}
	}
}
