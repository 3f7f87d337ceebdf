/*
 * Shows the splash layout with the gesture lock turned off and posts message 1 to a SplashHandler
 * with a 2000 ms delay.
 */
package com.pelnero.application;

import android.os.Bundle;

import com.pelnero.application.base.PelneroBaseActivity;

/**
 * 启动页: 显示约 2 秒后由 SplashHandler 转到引导页或主界面
 */
public class PelneroSplashActivity extends PelneroBaseActivity {

	private SplashHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setGestureLockEnabled(false);
		setContentView(R.layout.activity_pelnero_splash);
		handler = new SplashHandler(this);
		handler.sendEmptyMessageDelayed(1, 2000);
	}
}
