/*
 * Handles the reply to the manual pay/result query made from the check-result screen. An ok reply
 * opens RechargeSuccessActivity with the same order and closes the check screen. Any other reply
 * only shows a toast, so the user stays on the screen and can refresh again. Loading is dismissed
 * on both paths.
 */
package com.pelnero.application.recharge;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

final class CheckResultListener implements Response.Listener<DataObject<String>> {
	final RechargeCheckResultActivity activity;

	CheckResultListener(RechargeCheckResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(DataObject<String> response) {
		if (response.isOk()) {
			Intent intent = new Intent();
			intent.setClass(activity, RechargeSuccessActivity.class);
			intent.putExtra("order", activity.payOrder);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					R.string.error_detail_pay_process, //
					Toast.LENGTH_SHORT).show();
		}
		AppUtils.dismissLoading();
	}

}
