/*
 * Handles a successful Volley reply to the verification request. It hides the loading indicator
 * and tells the view's callback whether the result was ok. Only on ok does it start the view's
 * countdown and toast the server message.
 */
package com.pelnero.application.view;

import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

final class VerifyResponseListener implements Response.Listener {
	VerifyResponseListener(PhoneVerifiCodeView phoneVerifiCodeView) {
		this.view = phoneVerifiCodeView;
	}

	final PhoneVerifiCodeView view;

	@Override
	public final void onResponse(Object response) {
		DataObject result = (DataObject) response;
		AppUtils.dismissLoading();
		if (view.callback != null){
			view.callback.onResult(result.isOk());
		}
		if (result.isOk()) {
			PhoneVerifiCodeView.startCountdown(view);
		    Toast.makeText(view.context, result.getMsg(), Toast.LENGTH_SHORT).show();
		}

	}
}
