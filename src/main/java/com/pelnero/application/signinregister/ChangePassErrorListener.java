/*
 * Volley error callback for ChangePassActivity requests. It hides the loading indicator and logs
 * the error under the "netWork" tag, and shows nothing to the user.
 */
package com.pelnero.application.signinregister;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class ChangePassErrorListener implements Response.ErrorListener {

	final ChangePassActivity activity;
	
	ChangePassErrorListener(ChangePassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		// The indicator is hidden first, so the overlay shown before the request does not stay on
		// screen after a failure.
		AppUtils.dismissLoading();
		LogUtil.error("netWork", " error = "+error.toString());
	}
}
