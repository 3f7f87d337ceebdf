/*
 * Ends the add-money flow once the delayed pay/result reply arrives. The order, with card details
 * added, goes to the next screen and the add-money screen closes.
 */
package com.pelnero.application.recharge;

import android.content.Intent;

import com.android.volley.Response;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

/**
 * 充值结果查询监听：成功时显示充值成功界面，否则显示充值验证界面
 * 
 */
final class SuccessResponseListener implements Response.Listener<DataObject<String>> {
	final RechargeAddMoneyActivity activity;

	SuccessResponseListener(RechargeAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(DataObject<String> response) {

		if (response.isOk()) {
			finishWithResult(true);
		} else {
			// 充值验证界面
			response.getStatus();
			finishWithResult(false);
		}

		// Loading is hidden after the next screen is started, for both outcomes.
		AppUtils.dismissLoading();
	}

	private void finishWithResult(boolean success) {
		// Copies the card name and number into the order by bankSource so the next screen can show
		// them. Source 222 takes the activity's extras, 111 takes the selected bank, and any other
		// value leaves the order unchanged.
		if (activity.bankSource == 222) {
			activity.payOrder.bankName = activity.bankName;
			activity.payOrder.bankNum = activity.bankNum;
		} else if (activity.bankSource == //
				111) {
			activity.payOrder.bankName = activity.selectedBank.bank_name;
			activity.payOrder.bankNum = activity.selectedBank.bank_num;
		}

		Intent intent = new Intent();
		if (success) {
			intent.setClass(activity, RechargeSuccessActivity.class);
		} else {
			intent.setClass(activity, RechargeCheckResultActivity.class);
		}

		intent.putExtra("order", activity.payOrder);
		activity.startActivity(intent);
		// Finishing here means that pressing back from either result screen does not return to the
		// amount entry.
		activity.finish();
	}
}
