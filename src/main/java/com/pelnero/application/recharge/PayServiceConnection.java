/*
 * Binds the payment service for SecurePayer. On connect it stores the IPayService proxy and wakes
 * the PayTask waiting on payer.lock. On disconnect it clears the proxy, so the next pay call binds
 * again.
 */
package com.pelnero.application.recharge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.yintong.android.app.IPayService;

/** ServiceConnection 支付服务连接监听器 */
final class PayServiceConnection implements ServiceConnection {
	final SecurePayer payer;

	PayServiceConnection(SecurePayer payer) {
		this.payer = payer;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		try {
			synchronized (payer.lock) {
				payer.payService = IPayService.Stub.asInterface(service);
				payer.lock.notify();
			}
		} catch (Exception e) {
			Log.d("MobileSecurePayer", e.getLocalizedMessage());
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		payer.payService = null;
	}
}
