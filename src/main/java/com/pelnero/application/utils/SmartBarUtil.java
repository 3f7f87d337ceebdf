/*
 * Reports whether the device has a SmartBar by calling Build.hasSmartBar through reflection. Where
 * that method is missing or the call fails, DeviceUtil.isMeizu decides.
 */
package com.pelnero.application.utils;

import android.os.Build;

import java.lang.reflect.Method;

public final class SmartBarUtil {

    public static boolean hasSmartBar() {
        boolean flag;
        try {
            final Method m = Class.forName("android.os.Build").getMethod("hasSmartBar");
            // A null return would throw on unboxing and land in the catch.
            flag = (Boolean) m.invoke(null);
        } catch (Exception e) {
            if (DeviceUtil.isMeizu()) {
                flag = true;
            } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
                flag = false;
            } else {
                flag = false;
            }
        }
        return flag;
    }
}
