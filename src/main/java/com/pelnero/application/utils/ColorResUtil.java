/*
 * Looks up a color resource by id through the application context's resources.
 */
package com.pelnero.application.utils;

import com.pelnero.application.PelneroBaseApplication;

public final class ColorResUtil {

    public static int getColor(int id) {
        return PelneroBaseApplication.getAppContext().getResources().getColor(id);
    }

}
