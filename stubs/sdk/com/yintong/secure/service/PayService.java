/*
 * Stand-in for the LianLian (yintong) payment SDK's pay service. Billing is not rebuilt here: the
 * service charges nobody and answers every payment as unpaid.
 */
package com.yintong.secure.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.yintong.android.app.IPayService;
import com.yintong.android.app.IRemoteServiceCallback;

public class PayService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new PayBinder();
    }

    static final class PayBinder extends IPayService.Stub {
        @Override
        public String pay(String info) {
            return "{\"ret_code\":\"1006\",\"ret_msg\":\"未支付\"}";
        }

        @Override
        public void registerCallback(IRemoteServiceCallback callback) {
        }

        @Override
        public void unregisterCallback(IRemoteServiceCallback callback) {
        }
    }
}
