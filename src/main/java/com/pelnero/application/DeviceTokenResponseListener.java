/*
 * Success callback for the device-token registration request; it logs the parsed response, and
 * does so at error level.
 */
package com.pelnero.application;

import com.android.volley.Response;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.LogUtil;

final class DeviceTokenResponseListener implements Response.Listener<DataObject<String>> {

	@Override
	public final void onResponse(DataObject<String> success) {
		LogUtil.error("regist device token netWork", " success = " + success.toString());
	}

}
