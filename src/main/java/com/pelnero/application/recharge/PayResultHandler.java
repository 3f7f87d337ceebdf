/*
 * Turns the payment service's raw result into the next step. Messages with what 1 come from
 * PayTask and carry a JSON string. A ret_code of 0000 with result_pay SUCCESS leads to a server
 * check three seconds later. Other outcomes become text that is re-sent as a what 111 message and
 * shown in the activity's result dialog.
 */
package com.pelnero.application.recharge;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelnero.application.R;
import com.pelnero.application.mine.AddBankActivity;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 充值支付结果的回调处理handler
 * 
 */
final class PayResultHandler extends Handler {
	final RechargeAddMoneyActivity activity;

	PayResultHandler(RechargeAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String retMsg = (String) msg.obj;

		switch (msg.what) {
		case 1: {
			JSONObject jsonObject = JsonUtil.parseJson(retMsg);
			String retCode = jsonObject.optString("ret_code");
			retMsg = jsonObject.optString("ret_msg");
			if ("0000".equals(retCode)) {
				// ret_code 0000，同步返回result_pay
				AddBankActivity.class.getSimpleName();
				jsonObject.optString("agreementno", "");
				String resultPay = jsonObject.optString("result_pay");
				if ("SUCCESS".equalsIgnoreCase(resultPay)) {
					AppUtils.showLoading(activity, "", false);
					// The Handler made here is tied to the looper of the thread running
					// handleMessage. The query therefore runs on that thread after 3000 ms, while
					// the loading indicator stays up.
					new Handler()
							.postDelayed(new DelayedResultQuery(activity), 3000);
				} else {
					// Example: ret_msg "declined" with ret_code 1003 becomes "declined", then the
					// code prefix string, then "1003". It is shown after 200 ms unless onStop has
					// removed pending 111 messages.
					retMsg += activity
							.getString(R.string.string_pelnero_code_prefix)
							+ retCode;
					AppUtils.dismissLoading();
					Message message = new Message();
					message.what = 111;
					message.obj = retMsg;
					activity.resultHandler.sendMessageDelayed(message, 200);
				}
			} else if ("2008".equals(retCode)) {
				String resultPay = jsonObject.optString("result_pay");
				if ("PROCESSING".equalsIgnoreCase(resultPay)) {
					retMsg = jsonObject.optString("ret_msg")
							+ activity
									.getString(R.string.string_pelnero_code_prefix)
							+ retCode;
					AppUtils.dismissLoading();
					Message message = new Message();
					message.what = 111;
					message.obj = retMsg;
					activity.resultHandler.sendMessageDelayed(message, 200);
				}
			} else {
				retMsg += activity
						.getString(R.string.string_pelnero_code_prefix)
						+ retCode;
				AppUtils.dismissLoading();
				Message message = new Message();
				message.what = 111;
				message.obj = retMsg;
				activity.resultHandler.sendMessageDelayed(message, 200);
			}
			break;
		}
		case 111:
			String strRet = msg.obj.toString();
			if (!TextUtils.isEmpty(strRet)) {
				// 充值结果的提示信息显示
				activity.resultDialog.showMessageDialog(strRet);
			}
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
