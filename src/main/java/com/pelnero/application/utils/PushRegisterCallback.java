/*
 * Umeng registration callback that forwards each newly issued device token to
 * PushManager.sendDeviceToken with isRegister true, so receivers can tell it from a token already
 * known at init.
 */
package com.pelnero.application.utils;

import android.content.Context;

import com.umeng.message.IUmengRegisterCallback;

final class PushRegisterCallback implements IUmengRegisterCallback {
    final PushManager owner;
    final Context context;
    PushRegisterCallback(PushManager pushManager, Context context) {
        this.owner = pushManager;
        this.context = context;
    }
    @Override
    public final void onRegistered(String deviceToken) {
        PushManager.sendDeviceToken(this.context, deviceToken, true);
    }
}
