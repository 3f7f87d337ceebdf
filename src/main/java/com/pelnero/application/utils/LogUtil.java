/*
 * Writes error-level messages to the Android log; a null message is logged as the text "null".
 */
package com.pelnero.application.utils;

import android.util.Log;

/**
 * 日志
 */
public final class LogUtil {

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
