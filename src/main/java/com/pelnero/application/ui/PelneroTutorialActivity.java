/*
 * Shows the first-run tutorial as four pages inflated from pelnero_tutorial_page, each with the
 * drawable named teacher_0 to teacher_3, in a TutorialViewPager fed by TutorialPagerAdapter. The
 * last page shows a start button, and the back key also ends the tutorial. finishTutorial records
 * that the first run is over, opens PelneroMainActivity and closes this screen. The gesture lock
 * is off for the whole tutorial.
 */
package com.pelnero.application.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneroBaseActivity;
import com.pelnero.application.utils.SmartBarUtil;
import com.pelnero.application.view.TutorialViewPager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 *
 */
public class PelneroTutorialActivity extends PelneroBaseActivity {

	private TutorialViewPager viewPager = null;

	List<View> pages = new ArrayList<View>();

	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setGestureLockEnabled(false);
          /*设置无标题（必须在setContentView之前调用否则报错）*/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSPARENT);
		setContentView(R.layout.pelnero_tutorial);
		View decorView = getWindow().getDecorView();
		//隐藏虚拟按键
		if (SmartBarUtil.hasSmartBar()) {
			// setSystemUiVisibility and the hide-navigation flag are looked up by reflection. If
			// either is missing, or the call fails, the exception is printed and the navigation
			// bar stays as it was.
			try {
				Method method = View.class.getMethod("setSystemUiVisibility", int.class);
				Field field = View.class.getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");
				Object value = null;
				try {
					value = field.get(null);
				} catch (Exception e) {
				}
				method.invoke(decorView, value);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		viewPager = (TutorialViewPager) findViewById(R.id.tutorial_viewpager);

		inflater =(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Each page's image is found by name through getIdentifier, for example "teacher_2" for
		// the third page.
		for (int i = 0; i < 4; i++) {
			FrameLayout page = (FrameLayout) inflater.inflate(
					R.layout.pelnero_tutorial_page, null);
			ImageView imageView = (ImageView) page.findViewById(R.id.teacher);
			String name = "teacher_" + i;
			Resources res = PelneroBaseApplication.getAppContext().getResources();
			int resId = res.getIdentifier(name, "drawable",
					PelneroBaseApplication.getAppContext().getPackageName());
			imageView.setImageResource(resId);
			// Only the fourth page (i == 3) shows the start button and gets TutorialClickListener.
			if (i == 3) {
				ImageView startButton=(ImageView) page.findViewById(R.id.start_button);
				startButton.setVisibility(View.VISIBLE);
				startButton.setImageResource(R.drawable.lead_start);
				startButton.setOnClickListener(new TutorialClickListener(this));

			}
			pages.add(page);
		}

		// A limit of 3 keeps all four pages attached, since no page is more than three positions
		// from another.
		viewPager.setOffscreenPageLimit(3);

		//向viewPager中添加监听事件
		viewPager.setSwipeListener(new TutorialCallbackListener(this));
		viewPager.setAdapter(new TutorialPagerAdapter(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下返回键，此处引导页不再显示
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back ends the tutorial here, and super.onKeyDown still runs afterwards.
			finishTutorial();
		}
		return super.onKeyDown(keyCode, event);
	}

	final void finishTutorial() {
		// Marks the first run as done before starting the main screen.
		PelneroBaseApplication.setFirstRun(false);
		startActivity(new Intent(PelneroTutorialActivity.this,
				PelneroMainActivity.class));
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


}
