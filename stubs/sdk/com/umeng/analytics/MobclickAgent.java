/*
 * Stand-in for the UMeng analytics SDK (com.umeng.analytics). The served 6.x SDK lacks members the
 * app calls, and analytics is an outside service that is not rebuilt here: events are only logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
