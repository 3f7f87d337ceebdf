/*
 * Error callback for the device-token registration request that only logs the Volley error text
 * under a fixed tag.
 */
package com.pelnero.application;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.LogUtil;

final class DeviceTokenErrorListener implements Response.ErrorListener {

	@Override
	public final void onErrorResponse(VolleyError error) {
		LogUtil.error("regist device token netWork", " error = " + error.toString());
		
	}

}
