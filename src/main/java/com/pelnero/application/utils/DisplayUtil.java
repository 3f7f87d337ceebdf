/*
 * Caches screen size and density in static fields set by init. Until init runs, both sizes are 0
 * and density is 1.
 */
package com.pelnero.application.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸, 在 Application.onCreate 中初始化
 */
public final class DisplayUtil {
	public static int screenWidth;
	public static int screenHeight;
	public static float density = 1f;
	/** 各密度屏幕的典型宽度 */
	public static int hdpiWidth = 480;
	public static int xhdpiWidth = 720;
	public static int xxhdpiWidth = 1080;
	public static int xxxhdpiWidth = 1440;

	public static void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static int dpToPx(float dp) {
		// Rounds to the nearest pixel: 11dp at density 1.5 is 16.5, and adding 0.5 then truncating
		// gives 17.
		return (int) (dp * density + 0.5f);
	}
}
