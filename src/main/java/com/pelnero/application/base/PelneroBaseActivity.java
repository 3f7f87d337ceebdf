/*
 * Root activity for the app: it registers each instance with the application while alive, reports
 * resume and pause to Umeng analytics, applies night mode, and on each resume sends a signed-in
 * user to the gesture lock screen when needed. Both setContentView overloads first pad the window
 * below the status bar on devices with a smart bar.
 */
package com.pelnero.application.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.mine.GestureLockActivity;
import com.pelnero.application.utils.NightModeManager;
import com.pelnero.application.utils.SmartBarUtil;
import com.umeng.analytics.MobclickAgent;

public class PelneroBaseActivity extends FragmentActivity {
	// 是否启用手势锁验证
	private boolean gestureLockEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content is set; subclasses that set content in their own onCreate do
		// so after this super call.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Paired with removeActivity in onDestroy, so each registered activity is removed again
		// when it is destroyed.
		PelneroBaseApplication.addActivity(this);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PelneroBaseApplication.removeActivity(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 更新友盟应用统计信息
		MobclickAgent.onResume(this);
		// 应用环境设置
		NightModeManager.getInstance().applyNightMode(this);
		// 手势锁验证
		if (gestureLockEnabled && PelneroBaseApplication.isAccountSignIn()) {
			Intent intent = new Intent();
			intent.setClass(this, GestureLockActivity.class);
			// No stored pattern, whether null or empty, opens the lock screen with type 1, with no
			// unlocked or already-open check.
			if (TextUtils.isEmpty(PelneroBaseApplication.getGestureLock())) {
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("ezuabo_gesture_type", 1);
				startActivity(intent);
			} else {
				// 手势已解锁或手势锁Activity已存在时不再继续验证
				if (!PelneroBaseApplication.gestureUnlocked
						&& !PelneroBaseApplication.isGestureLockActivityOpen()) {
					// A saved pattern is verified with type 3, skipped once unlocked or when the
					// lock screen is already open.
					intent.putExtra("ezuabo_gesture_type", 3);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * 设置手势锁是否被启用
	 */
	public final void setGestureLockEnabled(boolean enabled) {
		// Takes effect at the next onResume, so a subclass that must skip the lock should call it
		// in onCreate.
		gestureLockEnabled = enabled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 停止友盟应用统计
		MobclickAgent.onPause(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		applyTranslucentStatusBar();
		super.setContentView(layoutResID);
	}

	/**
	 * 应用沉浸式状态栏
	 */
	private void applyTranslucentStatusBar() {
		if (SmartBarUtil.hasSmartBar()) {
			Window window = getWindow();
			if (SmartBarUtil.hasSmartBar()) {
				// 横屏时不处理
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					return;
				}
				window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				// The system status_bar_height dimension is looked up by name; if it is missing,
				// resId is 0 and no top padding is added.
				int resId = getResources().getIdentifier("status_bar_height",
						"dimen", "android");
				int statusBarHeight = resId > 0 ? getResources()
						.getDimensionPixelSize(resId) : 0;
				window.getDecorView().setPadding(0, statusBarHeight, 0, 0);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void setContentView(View view) {
		applyTranslucentStatusBar();
		super.setContentView(view);
	}
}
