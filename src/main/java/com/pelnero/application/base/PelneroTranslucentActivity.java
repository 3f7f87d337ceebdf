package com.pelnero.application.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnero.application.R;
import com.pelnero.application.utils.AppUtils;

/**
 * Adds swipe-to-go-back and transition animations on top of the base activity.
 */
public class PelneroTranslucentActivity extends PelneroBaseActivity {
	// 是否启用滑动返回
	private boolean swipeBackEnabled = true;
	private SwipeBackLayout swipeBackLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after content is set so the swipe layout wraps the inflated view; an activity that
		// sets its content otherwise has no swipe layout, and onResume skips it.
		attachSwipeBackLayout();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		attachSwipeBackLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 环境设置
		if (swipeBackLayout != null)
			swipeBackLayout.updateNightMode();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 离开当前界面效果
		if (swipeBackEnabled)
			AppUtils.applyExitAnimationReverse(this);
	}

	/**
	 * 设置是否启用滑动返回
	 */
	public final void setSwipeBackEnabled(boolean enabled) {
		swipeBackEnabled = enabled;
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// 进入下一个界面效果
		if (swipeBackEnabled)
			AppUtils.applyEnterAnimationReverse(this);
	}

	/**
	 * 添加Activity滑动返回
	 */
	@SuppressLint("InflateParams")
	private void attachSwipeBackLayout() {
		swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this)
				.inflate(R.layout.swipe_back_layout, null);
		swipeBackLayout.attachToActivity(this);
	}
}
