/*
 * Receives push messages through the push SDK's base intent service and rebroadcasts each
 * message's body extra as an in-app broadcast.
 */
package com.pelnero.application.utils;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengBaseIntentService;

/**
 * 友盟推送消息服务：把收到的消息转发给 UMengMessageReceiver
 */
public class UMengPushIntentService extends UmengBaseIntentService {

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        Intent messageIntent = new Intent("com.pelnero.application.receive.message");
        // setPackage limits delivery to receivers in this app's own package.
        messageIntent.setPackage(context.getPackageName());
        // Only the body extra is copied; when it is missing, the broadcast carries null.
        messageIntent.putExtra("body", intent.getStringExtra("body"));
        context.sendBroadcast(messageIntent);
    }
}
