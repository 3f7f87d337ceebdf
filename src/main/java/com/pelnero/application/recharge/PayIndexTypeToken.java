/*
 * Gson TypeToken subclass whose getType() gives DataObject<String>, the reply type passed with the
 * pay/index request.
 */
package com.pelnero.application.recharge;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

/**
 * pay/index 请求的返回类型
 * 
 */
final class PayIndexTypeToken extends TypeToken<DataObject<String>> {
	final RechargeAddMoneyActivity activity;

	PayIndexTypeToken(RechargeAddMoneyActivity activity) {
		this.activity = activity;
	}
}
