/*
 * Receives the pay/index reply, whose data holds the encrypted order. When the reply is ok, the
 * data is decrypted with the activity's AesCipher and parsed into a PayOrder kept on the activity.
 * That order is then turned back into JSON and handed to a new SecurePayer, whose result later
 * reaches the activity's resultHandler.
 */
package com.pelnero.application.recharge;

import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.bean.PayOrder;
import com.pelnero.application.mine.AddBankActivity;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.JsonUtil;

/** 支付定单请求监听 */
final class PayOrderResponseListener implements Response.Listener<DataObject<String>> {
	final RechargeAddMoneyActivity activity;

	PayOrderResponseListener(RechargeAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(DataObject<String> response) {

		if (response.isOk()) {
			String payOrders = response.getData();
			// 订单解密解析
			if (activity.decryptor != null) {
				try {
					String decryptStr = activity.decryptor.decrypt(payOrders);

					activity.payOrder = activity.gson.fromJson(decryptStr, PayOrder.class);

					// 调起支付
					AppUtils.dismissLoading();
					String note = JsonUtil.toJson(activity.payOrder);
					AddBankActivity.class.getSimpleName();
					// A fresh payer is made for each order, so its busy flag starts out false.
					SecurePayer betterPayMsp = new SecurePayer();
					boolean isPayActivity = betterPayMsp.pay(note, activity.resultHandler,
							activity);
					AddBankActivity.class.getSimpleName();
					String.valueOf(isPayActivity);

				} catch (Exception e) {
					e.printStackTrace();
					AppUtils.dismissLoading();
					Toast.makeText(activity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			AppUtils.dismissLoading();
		}
	}
}
