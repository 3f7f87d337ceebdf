/*
 * Stand-in for the UMeng push SDK (com.umeng.message). The push service is not rebuilt here:
 * enabling a device that has no token yet registers it under a token made on the device and tells
 * the callback afterwards, as the SDK does once its registration call returns; a message is
 * delivered only when a test calls deliverMessage (as the push channel would).
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static PushAgent instance;
    private Context context;
    private IUmengRegisterCallback registerCallback;
    private Class<?> pushIntentServiceClass;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        // The latest application context is kept (a test run makes a new application each time).
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    public void setRegisterCallback(IUmengRegisterCallback callback) {
        registerCallback = callback;
    }

    public void onAppStart() {
    }

    public void enable(final IUmengRegisterCallback callback) {
        if (UmengRegistrar.getRegistrationId(context).isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String token = UmengRegistrar.register(context);
                    if (callback != null) {
                        callback.onRegistered(token);
                    }
                }
            });
        }
    }

    /**
     * Hands one push message (UMeng message JSON, e.g. {"body":{"after_open":"go_custom",
     * "custom":"{\"op\":5}","title":..,"text":..,"ticker":..}}) to the app's push intent service,
     * as the extra "body". Stand-in only: tests call it in place of the push server.
     */
    public void deliverMessage(String body) throws Exception {
        UmengBaseIntentService service = (UmengBaseIntentService) pushIntentServiceClass.newInstance();
        service.onMessage(context, new Intent(context, pushIntentServiceClass).putExtra("body", body));
    }
}
