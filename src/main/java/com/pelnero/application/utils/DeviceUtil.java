/*
 * Reports whether the device manufacturer string matches one fixed name, ignoring case.
 */
package com.pelnero.application.utils;

import android.os.Build;

/**
 * 机型判断
 */
public final class DeviceUtil {

	/**
	 * 是否为带 SmartBar 的魅族机型
	 */
	public static boolean isMeizu() {
		return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
