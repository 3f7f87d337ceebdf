/*
 * Singleton night-mode switch that applies nothing and always reports day mode, so callers'
 * night-mode branches never run.
 */
package com.pelnero.application.utils;

import android.app.Activity;

/**
 * 夜间模式. 应用没有夜间模式的设置入口, 所以始终为日间模式
 */
public final class NightModeManager {
	private static final NightModeManager instance = new NightModeManager();

	public static NightModeManager getInstance() {
		return instance;
	}

	public void applyNightMode(Activity activity) {
	}

	public boolean isNightMode() {
		return false;
	}
}
