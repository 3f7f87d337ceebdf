/*
 * Turns a push-message broadcast into a UMessage and hands it to PushManager. Messages whose
 * after_open is "go_custom" go to handleMessage; all others go to handleAction along with the
 * after_open value.
 */
package com.pelnero.application.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnero.application.utils.PushManager;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class UMengMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.pelnero.application.receive.message".equals(intent.getAction())) {
            try {
                String message = intent.getStringExtra("body");
                // The "body" extra must be a JSON object; a missing or malformed body throws here,
                // and the catch below only prints it.
                JSONObject jsonObject = new JSONObject(message);
                UMessage umgMessage = new UMessage(jsonObject);
                String afterOpenValue = umgMessage.after_open; // 消息打开动作

                if ("go_custom".equals(afterOpenValue)) {
                    PushManager.getInstance().handleMessage(context, message, umgMessage);
                } else {
                    PushManager.getInstance().handleAction(context, message, umgMessage, afterOpenValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
