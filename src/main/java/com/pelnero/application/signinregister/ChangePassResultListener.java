/*
 * Volley success callback for DataObject<String> replies in ChangePassActivity. It hides the
 * loading indicator, then chooses its action from the activity's passChangeType.
 */
package com.pelnero.application.signinregister;

import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

final class ChangePassResultListener implements Response.Listener<DataObject<String>> {

	final ChangePassActivity activity;
	
	ChangePassResultListener(ChangePassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResponse(DataObject<String> object) {
		AppUtils.dismissLoading();
		// A reply that is not ok only hides the indicator and leaves the screen open. On an ok
		// reply, states 6 and 7 toast the server message and close, state 10 calls openGestureLock
		// and closes, and any other value does nothing.
		if(object.isOk()) {
			if(activity.passChangeType == 6) {
				Toast.makeText(activity, object.getMsg(), Toast.LENGTH_SHORT).show();
				activity.finish();
			} else if(activity.passChangeType == 7) {
				Toast.makeText(activity, object.getMsg(), Toast.LENGTH_SHORT).show();
				activity.finish();
			} else if(activity.passChangeType == 10) {
				activity.openGestureLock();
				activity.finish();
			}
		}
	}
}
