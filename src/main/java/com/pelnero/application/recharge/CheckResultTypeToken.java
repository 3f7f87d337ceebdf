/*
 * Gson TypeToken subclass whose getType() yields the full DataObject<String> type that the refresh
 * request needs to parse its reply.
 */
package com.pelnero.application.recharge;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

/**
 * 充值验证 pay/result 请求的返回类型
 * 
 */
final class CheckResultTypeToken extends TypeToken<DataObject<String>> {
	final RechargeCheckResultActivity activity;

	CheckResultTypeToken(RechargeCheckResultActivity activity) {
		this.activity = activity;
	}
}
