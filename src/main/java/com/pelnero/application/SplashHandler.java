/*
 * Handler for the splash screen that, on message 1, leaves the splash: a first run goes to the
 * tutorial, otherwise the main screen opens carrying the splash intent's extras, and the splash
 * activity then finishes.
 */
package com.pelnero.application;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.application.ui.PelneroTutorialActivity;

final class SplashHandler extends Handler {
	final PelneroSplashActivity activity;

	SplashHandler(PelneroSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(final Message msg) {
		// Normal dispatch runs first, so any callback or handleMessage acts before the routing
		// below.
		super.dispatchMessage(msg);

		if (msg.what == 0x01) {
			Intent intent = new Intent();
			if (PelneroBaseApplication.isFirstRun()) {
				intent.setClass(activity, PelneroTutorialActivity.class);
			} else {
				Intent msgIntent = activity.getIntent();
				if (msgIntent != null && (msgIntent.getExtras() != null)) {
					intent.putExtras(msgIntent.getExtras());
				}
				intent.setClass(activity, PelneroMainActivity.class);
			}
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
