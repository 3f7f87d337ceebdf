/*
 * Broadcast receiver that handles four actions for the main activity. It replays the home census
 * animation, reports a wrong gesture on the third tab, prompts a re-login, or notifies the refresh
 * callbacks. Each branch also requires a non-empty action, and an action that matches none of them
 * does nothing.
 */
package com.pelnero.application.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.utils.ActionCallback;
import com.pelnero.application.utils.PushManager;

import java.util.Iterator;

/**
 * Not registered: PelneroMainActivity registers its own inner MainBroadcastReceiver, whose name
 * shadows this class there.
 */
final class MainBroadcastReceiver extends BroadcastReceiver {
    final PelneroMainActivity activity;

    MainBroadcastReceiver(PelneroMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(!TextUtils.isEmpty(action) && "com.pelnero.action.anim_show".equals(action) && !this.activity.animationShown) {
            // The replay is posted to run later on the main thread. ReplayCensusRunnable then sets
            // animationShown, so later anim_show broadcasts fail the check above.
            this.activity.viewPager.post(new ReplayCensusRunnable(this.activity));
        } else if(!TextUtils.isEmpty(action) && "pelnero_action_gesture_wrong".equals(action)) {
            String message = this.activity.getString(R.string.gesture_wrong_msg);
            // Switches to page 2, the third tab, before showing the message dialog.
            this.activity.viewPager.setCurrentItem(2);
            this.activity.dialogHelper.showTextDialog(message);
        } else if(!TextUtils.isEmpty(action) && "com.pelnero.application.logoutaction".equals(action)) {
            // Logout is handled only while the main screen is not stopped and an account is signed in.
            if(!PelneroBaseApplication.mainStopped && PelneroBaseApplication.isAccountSignIn()) {
                PushManager.getInstance();
                PushManager.sendIgnoreBroadcast(context, intent, false);
                PelneroMainActivity.showReLoginDialog();
            }
        } else if(!TextUtils.isEmpty(action) && "com.pelnero.application.refresh".equals(action) && PelneroMainActivity.listeners != null && PelneroMainActivity.listeners.size() > 0) {
            PushManager.getInstance();
            PushManager.sendIgnoreBroadcast(context, intent, false);
            Iterator<ActionCallback> iterator = PelneroMainActivity.listeners.iterator();

            while(iterator.hasNext()) {
                ActionCallback callback = iterator.next();
                callback.onComplete();
            }

        }
    }
}
