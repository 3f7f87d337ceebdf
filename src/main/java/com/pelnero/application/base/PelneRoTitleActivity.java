/*
 * Base screen that wraps each subclass layout in a shared title bar and a content frame with empty
 * and error panels. onCreate sets the shell layout and binds the bar's views and click handlers;
 * setContentView(int) then inflates the subclass layout into the content frame. showContent,
 * showEmptyState and showErrorState switch which of the three areas is visible. A recreation from
 * saved state exits the app and restarts from the splash screen.
 */
package com.pelnero.application.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.PelneroSplashActivity;
import com.pelnero.application.R;

public abstract class PelneRoTitleActivity extends PelneroTranslucentActivity {
	// 标题图片
	protected ImageView titleImage;
	// 左侧图片按钮
	protected ImageView leftIcon;
	// 左侧容器
	private LinearLayout leftArea;
	// 标题栏
	private RelativeLayout titleBar = null;
	// 标题栏文本
	private TextView titleText;
	// 子标题
	private TextView subtitleText;
	/**
	 * leftContainer and leftArea are bound to the same view, as are rightContainer and rightArea;
	 * these are public handles on those views.
	 */
	public ViewGroup leftContainer;
	public ViewGroup rightContainer;
	// 标题右侧区域
	private LinearLayout rightArea;
	// 标题栏头部文本
	private TextView headerText;
	// 空载及错误提示
	private View emptyView;
	private View errorView;
	// 回退监听实例
	BackHandler backHandler;
	// 内容区域
	private FrameLayout contentFrame;
	private boolean titleBarVisible = true;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calling super, not this class's override, sets the shell layout through the parent
		// chain, which adds status bar padding and the swipe-back layout; the override would find
		// no content frame yet and restart from the splash screen.
		super.setContentView(R.layout.activity_app);
		imageLoader = ImageLoader.getInstance(this);
		headerText = (TextView) findViewById(R.id.app_title_text2);
		titleBar = (RelativeLayout) findViewById(R.id.app_title_layout);
		// 初始化左侧区域
		leftArea = (LinearLayout) findViewById(R.id.app_standard_area_left);
		// 初始化左侧容器
		leftContainer = (ViewGroup) findViewById(R.id.app_standard_area_left);
		// 初始化右侧容器
		rightContainer = (ViewGroup) findViewById(R.id.app_standard_area_right);
		// 初始化右侧区域
		rightArea = (LinearLayout) findViewById(R.id.app_standard_area_right);
		// 初始化标题栏文本
		titleText = (TextView) findViewById(R.id.app_title_text);
		// 初始化副标题
		subtitleText = (TextView) findViewById(R.id.app_subtitle_layout);
		// 初始化左侧按钮
		leftIcon = (ImageView) findViewById(R.id.app_standard_area_left_imageview);
		// 初始化标题栏图片
		titleImage = (ImageView) findViewById(R.id.app_standard_area_center_imageview);
		// 初始化错误提示
		errorView = findViewById(R.id.app_load_fail_layout);
		// 初始化空载提示
		emptyView = findViewById(R.id.app_nothinglayout);
		errorView.setOnClickListener(new TitleActionClickListener(this));
		rightArea.setOnClickListener(new TitleSecondaryClickListener(this));
		// 左上角点击事件
		leftArea.setOnClickListener(new TitleBackClickListener(this));
		// 被系统内存回收恢复实例状态
		if (savedInstanceState != null) {
			// Restored state is not reused: the app is exited through exitApp and the splash
			// screen is started with CLEAR_TOP, so the app begins again from its entry screen.
			PelneroBaseApplication.exitApp();
			Intent intent = new Intent();
			intent.setClass(this, PelneroSplashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 注册返回状态的监听
	 */
	public final void setBackHandler(BackHandler l) {
		// Only the latest handler is kept; a later call replaces it.
		backHandler = l;
	}

	/**
	 * 供子类重写的空方法
	 */
	public void onRetry() {
	}

	/**
	 * 呈现标题栏图片
	 */
	public final void loadTitleImage(String imageUrl) {
		titleImage.setVisibility(View.VISIBLE);
		imageLoader.displayImage(imageUrl, titleImage, -1);
	}

	/**
	 * 显示标题栏图片
	 */
	public final void showTitleImage() {
		titleImage.setVisibility(View.VISIBLE);
		titleImage.invalidate();
	}

	/**
	 * 设置标题栏图片透明度
	 */
	@SuppressLint("NewApi")
	public final void setTitleImageAlpha(int mAlpha, float alpha) {
		if (titleImage.getVisibility() != View.VISIBLE)
			return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// From API 11 the float alpha is clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0;
			// mAlpha is used only on older versions, where setAlpha takes an int.
			titleImage.setAlpha(Math.max(0, Math.min(alpha, 1)));
		} else {
			titleImage.setAlpha(mAlpha);
		}
	}

	/**
	 * 显示空载提示
	 */
	public final void showEmptyState(int resIc, int resStr) {
		ImageView image = (ImageView) emptyView
				.findViewById(R.id.app_nothinglayout_imageview);
		TextView msg = (TextView) emptyView
				.findViewById(R.id.app_nothinglayout_textview);
		// resIc and resStr are resource ids, so the text goes through setText(int) and is looked
		// up rather than shown as a number.
		image.setImageResource(resIc);
		msg.setText(resStr);
		emptyView.setVisibility(View.VISIBLE);
		// contentFrame is assigned only in setContentView(int); calling this or the other state
		// switches before that throws a NullPointerException.
		contentFrame.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}

	/**
	 * 显示错误提示
	 */
	public final void showErrorState() {
		contentFrame.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * 重置状态显示为内容视图
	 */
	public final void showContent() {
		contentFrame.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}

	/**
	 * 将布局加入内容区域
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Looked up in the shell layout set by onCreate; super is not called, so the subclass
		// layout never replaces the title bar.
		contentFrame = (FrameLayout) findViewById(R.id.app_standard_lv);
		// 获取内容View信息
		View view = this.getLayoutInflater().inflate(layoutResID, null);
		// A missing frame means the shell layout is not in place, so the screen closes and the app
		// restarts from the splash screen.
		if (contentFrame == null) {
			this.finish();
			Intent intent = new Intent();
			intent.setClass(this, PelneroSplashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else
			contentFrame.addView(view, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
	}

	/**
	 * Abstract, so every concrete subclass must implement it even when it has no right-side
	 * action.
	 */
	public abstract void onRightAreaClick();

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 隐藏右侧按钮区域
	 */
	public final void hideRightArea() {
		rightArea.setVisibility(View.GONE);
	}

	/**
	 * 显示右侧按钮区域
	 */
	public final void showRightArea() {
		rightArea.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏左侧按钮区域
	 */
	public final void hideLeftArea() {
		leftArea.setVisibility(View.GONE);
	}

	/**
	 * 设置标题栏是否可见
	 */
	public final void setTitleBarVisible(boolean visible) {
		titleBarVisible = visible;
		titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置标题栏文本
	 */
	@Override
	public void setTitle(CharSequence title) {
		// Overrides the Activity title so that setTitle calls write to the custom bar's text view.
		titleText.setText(title);
	}

	/**
	 * 设置标题栏文本
	 */
	@Override
	public void setTitle(int resId) {
		titleText.setText(resId);
	}

	/**
	 * 显示副标题
	 */
	public final void showSubtitle() {
		subtitleText.setVisibility(View.VISIBLE);
		// Each call shows the subtitle with the fixed loading_delay string.
		subtitleText.setText(R.string.loading_delay);
	}
}
