/*
 * When the delayed result query fails at the network level, no error is shown. Instead it opens
 * the check-result screen with the order, where the user can ask again.
 */
package com.pelnero.application.recharge;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

/** 充值结果查询错误 */
final class FailureErrorListener implements Response.ErrorListener {
	final RechargeAddMoneyActivity activity;

	FailureErrorListener(RechargeAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		AppUtils.dismissLoading();

		// Copies the card name and number into the order by the same source rules as
		// SuccessResponseListener, because RechargeCheckResultActivity shows payOrder.bankName and
		// bankNum. Other source values leave those fields as they are.
		if (activity.bankSource == 222) {
			activity.payOrder.bankName = activity.bankName;
			activity.payOrder.bankNum = activity.bankNum;
		} else if (activity.bankSource == 111) {
			activity.payOrder.bankName = activity.selectedBank.bank_name;
			activity.payOrder.bankNum = activity.selectedBank.bank_num;
		}
		Intent intent = new Intent();
		intent.setClass(activity, RechargeCheckResultActivity.class);
		intent.putExtra("order", activity.payOrder);
		activity.startActivity(intent);
		activity.finish();
		LogUtil.error("netWork", " error = " + error.toString());
	}
}
