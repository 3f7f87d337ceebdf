package com.pelnero.application.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.yintong.android.app.IPayService;
import com.yintong.android.app.IRemoteServiceCallback;
import com.yintong.secure.service.PayService;

/**
 * 支付服务调用入口
 * 
 */
public final class SecurePayer {

	/**
	 * Monitor shared with PayServiceConnection and PayTask. PayTask waits on it until the service
	 * is bound.
	 */
	Integer lock = 0;

	IPayService payService = null;

	/**
	 * Guards against a second pay call. It is cleared only after payService.pay returns normally.
	 */
	boolean busy = false;

	/** 支付回调activity */
	Activity activity = null;

	/** ServiceConnection 支付服务连接监听器 */
	ServiceConnection connection = new PayServiceConnection(this);

	/** 支付服务远端监听 IRemoteServiceCallback */
	IRemoteServiceCallback callback = new PayRemoteCallback(this);

	/**
	 * 支付入口方法 pay method should be called in ui thread.
	 * 
	 * @param info
	 *            支付要求参数
	 * @param handler
	 *            接收支付结果的Handler
	 * @param mContext
	 *            the context of activity
	 * @return whether the pay process begins, if false a pay call is
	 *         still running.
	 */
	public final boolean pay(final String info, Handler handler, Activity mContext) {
		// If a payment is already running, this returns false and starts nothing.
		if (busy) {
			return false;
		} else {
			busy = true;
		}

		this.activity = mContext;
		// Binds only while no service is held. PayTask unbinds after each payment, which clears
		// the reference through onServiceDisconnected.
		if (payService == null) {
			mContext.getApplicationContext().bindService(
					new Intent(mContext, PayService.class), connection,
					Context.BIND_AUTO_CREATE);
		}

		// 开始支付
		new Thread(new PayTask(this, info, handler)).start();
		return true;
	}
}
