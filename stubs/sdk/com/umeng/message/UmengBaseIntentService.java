/*
 * Stand-in for the UMeng push SDK (com.umeng.message): the service the app subclasses to be handed
 * each push message. The message JSON is the "body" extra of the intent passed to onMessage.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengBaseIntentService extends IntentService {

    public UmengBaseIntentService() {
        super("UmengBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onMessage(getApplicationContext(), intent);
    }

    protected void onMessage(Context context, Intent intent) {
    }
}
