/*
 * Runs a single payment on the background thread started by SecurePayer.pay. It waits on
 * payer.lock until the service binding has supplied payService, then makes the blocking pay call.
 * Afterwards it releases the callback and the binding and posts the result string as message what
 * 1 to the given handler.
 */
package com.pelnero.application.recharge;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PayTask implements Runnable {
	final SecurePayer payer;

	final Handler handler;

	/** 支付参数 */
	final String payInfo;

	/** 支付结果提示信息标识符 */
	final int messageWhat;

	PayTask(SecurePayer payer, String payInfo, Handler handler) {
		this.payer = payer;
		this.payInfo = payInfo;
		this.messageWhat = 1;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			synchronized (payer.lock) {
				// The check sits inside the lock, so a notify sent between the check and the wait
				// cannot be missed.
				if (payer.payService == null)
					payer.lock.wait();
			}
			payer.payService.registerCallback(payer.callback);

			// 此处会有段时间的阻塞
			String strRet = payer.payService.pay(payInfo);
			Log.i("MobileSecurePayer", "服务端支付结果：" + strRet);
			payer.busy = false;

			payer.payService.unregisterCallback(payer.callback);
			payer.activity.getApplicationContext().unbindService(
					payer.connection);

			Message msg = new Message();
			msg.what = messageWhat;
			msg.obj = strRet;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = messageWhat;
			msg.obj = e.toString();
			handler.sendMessage(msg);
		}
	}
}
