/*
 * Stand-in for the UMeng push SDK (com.umeng.message): the device token, made when the device
 * registers and kept in its preferences; empty before that.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return prefs(context).getString("device_token", "");
    }

    static String register(Context context) {
        String token = UUID.randomUUID().toString().replace("-", "");
        prefs(context).edit().putString("device_token", token).commit();
        return token;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }
}
