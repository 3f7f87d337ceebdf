/*
 * Stand-in for the UMeng push SDK (com.umeng.message). The push service is not rebuilt here:
 * enabling registers this device under a token made on the device and tells the callback.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private IUmengRegisterCallback registerCallback;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
    }

    public void setRegisterCallback(IUmengRegisterCallback callback) {
        registerCallback = callback;
    }

    public void onAppStart() {
    }

    public void enable(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onRegistered(UmengRegistrar.getRegistrationId(context));
        }
    }
}
