/*
 * Stand-in for the UMeng push SDK (com.umeng.message): the device token, made once on this device
 * and kept in its preferences.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).commit();
        }
        return token;
    }
}
