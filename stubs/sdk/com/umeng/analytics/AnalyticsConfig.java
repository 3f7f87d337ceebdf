/*
 * Stand-in for the UMeng analytics SDK configuration (com.umeng.analytics). Analytics is an outside
 * service that is not rebuilt here; the settings go nowhere.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void setAppkey(String key) {
    }

    public static void setChannel(String channel) {
    }

    public static void enableEncrypt(boolean enable) {
    }
}
