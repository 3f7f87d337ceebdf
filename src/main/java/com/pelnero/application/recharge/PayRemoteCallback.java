/*
 * Implements IRemoteServiceCallback and keeps the SecurePayer it was built for.
 */
package com.pelnero.application.recharge;

import com.yintong.android.app.IRemoteServiceCallback;

/** 支付服务远端回调 */
final class PayRemoteCallback implements IRemoteServiceCallback {
	final SecurePayer payer;

	PayRemoteCallback(SecurePayer payer) {
		this.payer = payer;
	}
}
