package com.pelnero.application.utils;

import com.pelnero.application.PelneroBaseApplication;

public final class ColorUtil2 {

    public static int getColor2(int id) {
        return PelneroBaseApplication.getAppContext().getResources().getColor(id);
    }

}
