/*
 * Runnable posted three seconds after the payment service reports SUCCESS, asking pay/result about
 * the current order. It needs activity.payOrder to be set already, and it routes the reply to the
 * activity's queryListener and queryErrorListener.
 */
package com.pelnero.application.recharge;

import com.pelnero.application.network.ApiClient;

import java.lang.reflect.Type;
import java.util.HashMap;

final class DelayedResultQuery implements Runnable {
	final RechargeAddMoneyActivity activity;

	DelayedResultQuery(RechargeAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 充值结果延迟查询
		ApiClient client = ApiClient.getInstance();
		HashMap<String, String> params = new HashMap<String, String>();
		// 订单号参数列表
		params.put("no_order",
				activity.payOrder.getNo_order());
		Type typeToken = new QueryResultTypeToken(this).getType();

		client.requestWithParams(//
				"pay/result", //
				params, typeToken,
				// 充值结果查询监听
				activity.queryListener, activity.queryErrorListener);
	}
}
