/*
 * Draws and checks the gesture unlock pattern in three modes chosen by the "ezuabo_gesture_type"
 * extra: setting a new pattern, changing it after confirming the old one, or unlocking with the
 * saved one. applyIntent resets the screen for a mode. Each finished pattern then reaches
 * onPatternDetected, which moves through steps held in firstPattern, secondPattern, patternSet and
 * remainingTries. A saved pattern goes to PelneroBaseApplication, and too many wrong attempts log
 * the user out and open the main screen. A restored instance is never rebuilt; it restarts the app
 * from the splash screen.
 */
package com.pelnero.application.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.PelneroSplashActivity;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneroBaseActivity;
import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.gesturelock.PatternListener;
import com.pelnero.application.view.gesturelock.PatternSelectListener;
import com.pelnero.application.view.gesturelock.PatternView;
import com.umeng.analytics.MobclickAgent;

public class GestureLockActivity extends PelneroBaseActivity implements PatternListener, PatternSelectListener {

    private TextView titleView;
    private TextView messageView;
    private TextView actionButton;
    private TextView forgetButton;
    private PatternView patternView;

    // 1: set a new pattern, 2: change it from settings, 3: verify the saved pattern
    int gestureType;
    /**
     * Wrong attempts allowed before logout. The title counts down 4, 3, 2, 1, and the fifth wrong
     * pattern triggers the logout.
     */
    private int remainingTries = 5;
    private String firstPattern;
    private String secondPattern;
    private String storedPattern;
    /**
     * In mode 2, this becomes true once the old pattern has been confirmed, and from then on each
     * draw is treated as the new pattern.
     */
    private boolean patternSet = false;
    /**
     * Extra from the starting intent. The value "msg_start_me" makes a successful first setup open
     * the main screen.
     */
    private String extraMsg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the activity is being recreated. The views are never set up
        // on that path, so titleView stays null.
        if (savedInstanceState != null) {
            launchSplash();
        } else {
            MobclickAgent.onEvent(this, "116");
            setContentView(R.layout.f_gesture_lock);
            setGestureLockEnabled(false);
            titleView = (TextView) findViewById(R.id.tv_setgesture_title);
            messageView = (TextView) findViewById(R.id.tv_message);
            actionButton = (TextView) findViewById(R.id.btn_action);
            patternView = (PatternView) findViewById(R.id.patter_view);
            forgetButton = (TextView) findViewById(R.id.btn_forget);
            forgetButton.setVisibility(View.GONE);

            applyIntent(getIntent());

            patternView.setOnPatternSelectListener(this);
            patternView.setOnPatternListener(this);

            forgetButton.setOnClickListener(new GestureLockCloseListener(this));
            actionButton.setOnClickListener(new GestureLockChangePassListener(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // titleView is null only when onCreate took the restore path, so there is no screen to
        // update.
        if (titleView == null) {
            launchSplash();
        } else {
            applyIntent(intent);
        }
    }

    private void launchSplash() {
        // exitApp runs before the splash screen is started. FLAG_ACTIVITY_CLEAR_TOP removes any
        // activities above an existing splash instance.
        PelneroBaseApplication.exitApp();
        Intent intent = new Intent();
        intent.setClass(GestureLockActivity.this, PelneroSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void applyIntent(Intent intent) {
        // Every new intent restarts the flow: tries go back to 5, the mode defaults to 1 when the
        // extra is missing, and any partial patterns are cleared. patternSet is not reset here.
        remainingTries = 5;
        gestureType = intent.getIntExtra("ezuabo_gesture_type", 1);
        extraMsg = intent.getStringExtra("ezuabo_extra_msg");
        firstPattern = "";
        secondPattern = "";
        storedPattern = "";
        switch (gestureType) {
        case 1:
            titleView.setText(R.string.set_gesture_now);
            actionButton.setText(R.string.action_common_setting);
            break;

        case 2:
            titleView.setText(R.string.setgesture_title_invalid);
            actionButton.setText(R.string.action_common_cancel);
            // Only mode 2 shows the forget button, whose listener is GestureLockCloseListener.
            forgetButton.setVisibility(View.VISIBLE);
            break;

        case 3:
            titleView.setText(R.string.enter_gesture_pass);
            actionButton.setText(R.string.action_common_cancel);
            break;

        default:
            break;
        }

        titleView.setTextColor(Color.WHITE);
        // getLogInBean is used without a null check, so a login bean must exist. An empty real
        // name shows a generic prefix; otherwise the welcome text is followed by the name.
        String userName = TextUtils.isEmpty(PelneroBaseApplication.getLogInBean().real_name) ? getString(R.string.user_prefix) : (getString(R.string.login_txt_welcome) + PelneroBaseApplication
                .getLogInBean().real_name);
        messageView.setText(userName + "，" + AppUtils.getGreeting(this));
    }

    @Override
    public void onBackPressed() {
        // Back is ignored, so the screen can't be left this way without a pattern or a button.
        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called when a pattern has been drawn; checks or stores it depending on gestureType.
     */
    @Override
    public final void onPatternDetected() {

        if (gestureType == 3) {
            // In mode 3, the drawn pattern is cleared from the view before it is compared with the
            // saved one.
            firstPattern = patternView.getPattern();
            patternView.clearPattern();
            String localGesture = PelneroBaseApplication.getGestureLock();
            if (firstPattern.equals(localGesture)) {
                titleView.setText(R.string.setgesture_correct);
                titleView.setTextColor(Color.WHITE);
                // Marks the app as unlocked. The animation broadcast is sent only when a network
                // is available.
                PelneroBaseApplication.gestureUnlocked = true;
                if (AppUtils.isNetworkAvailable(this)) {
                    sendBroadcast(new Intent("com.pelnero.action.anim_show"));
                }
                finish();
            } else {
                // With remainingTries at 1, this miss was the last allowed attempt.
                if (remainingTries == 1) {
                    // Return to Home and relogin please.
                    resetAndGoMain();
                    // resetAndGoMain has already called finish(), but finish() only schedules the
                    // close, so this broadcast still goes out.
                    sendBroadcast(new Intent("pelnero_action_gesture_wrong"));
                } else {
                    remainingTries--;
                    // Shows the tries left after this miss, for example 4 after the first wrong
                    // draw.
                    titleView.setText(getString(R.string.setgesture_remaining_try) + remainingTries + "次");
                    titleView.setTextColor(Color.RED);
                }
            }
        } else if (gestureType == 1 && TextUtils.isEmpty(firstPattern)) {
            // Mode 1, first draw: an empty firstPattern means no accepted draw is held yet.
            firstPattern = patternView.getPattern();
            // A pattern whose string is shorter than 30 characters is rejected, and the first step
            // repeats.
            if (firstPattern.length() < 30) {
                patternView.clearPattern();
                firstPattern = "";
                Toast.makeText(getApplicationContext(), R.string.setgesture_title_too_short, Toast.LENGTH_SHORT).show();
            } else {

                titleView.setText(R.string.setgesture_confirm);
                titleView.setTextColor(Color.WHITE);
                Toast.makeText(getApplicationContext(), R.string.setgesture_confirm, Toast.LENGTH_SHORT).show();
                patternView.clearPattern();
            }
        } else if (gestureType == 1 && !TextUtils.isEmpty(firstPattern)) {
            // Mode 1, second draw: it must equal the first one exactly.
            secondPattern = patternView.getPattern();
            patternView.clearPattern();
            if (secondPattern.equals(firstPattern)) {// 两次一致

                Toast.makeText(getApplicationContext(), R.string.setgesture_confirmed, Toast.LENGTH_SHORT).show();
                PelneroBaseApplication.gestureUnlocked = true;
                // Only a matching second draw saves the pattern and marks the app as unlocked.
                PelneroBaseApplication.setGestureLock(firstPattern);

                // The isEmpty check covers the null that getStringExtra returns when the extra is
                // absent.
                if (!TextUtils.isEmpty(extraMsg) && extraMsg.equals("msg_start_me")) {
                    Intent intent = new Intent();
                    intent.setClass(GestureLockActivity.this, PelneroMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                finish();
            } else {
                titleView.setText(R.string.set_gesture_now);
                titleView.setTextColor(Color.WHITE);
                Toast.makeText(getApplicationContext(), R.string.password_is_same, Toast.LENGTH_SHORT).show();
                // A mismatch discards both draws, so setup starts again from the first draw.
                firstPattern = "";
                secondPattern = "";
            }
        } else if (gestureType == 2) {// 如果是从设置中

            // Mode 2 first checks the old pattern, and storedPattern is read again on each
            // attempt.
            if (!patternSet) {
                storedPattern = PelneroBaseApplication.getGestureLock();
                firstPattern = patternView.getPattern();
                patternView.clearPattern();

                if (firstPattern.equals(storedPattern)) {
                    patternSet = true;
                    titleView.setText(R.string.setgesture_reset);
                    titleView.setTextColor(Color.WHITE);
                    actionButton.setText(R.string.action_common_setting);
                    // The action button loses its click listener once the old pattern is
                    // confirmed, so tapping it no longer does anything.
                    actionButton.setOnClickListener(null);
                    firstPattern = "";
                    Toast.makeText(getApplicationContext(), R.string.setgesture_reset, Toast.LENGTH_SHORT).show();

                } else {
                    // 原先的密码输错了,重新输入被
                    patternSet = false;
                    firstPattern = "";

                    // Same limit as mode 3: the fifth wrong old pattern logs the user out.
                    if (remainingTries == 1) {

                        // 原有手势密码输错，并且达到限定次数，退出重新登录
                        resetAndGoMain();
                        sendBroadcast(new Intent("pelnero_action_gesture_wrong"));
                    } else {
                        remainingTries--;
                        titleView.setText(getString(R.string.setgesture_remaining_try) + remainingTries + getString(R.string.action_current_pass_second));
                        titleView.setTextColor(Color.RED);
                    }
                }

            } else if (TextUtils.isEmpty(firstPattern)) {

                // 首次输入新手势
                firstPattern = patternView.getPattern();
                patternView.clearPattern();
                // Same length rule as mode 1, applied to the new pattern.
                if (firstPattern.length() < 30) {
                    patternView.clearPattern();
                    firstPattern = "";
                    Toast.makeText(getApplicationContext(), R.string.setgesture_title_too_short, Toast.LENGTH_SHORT).show();

                } else {
                    titleView.setText(R.string.setgesture_confirm);
                    titleView.setTextColor(Color.WHITE);
                    Toast.makeText(getApplicationContext(), R.string.setgesture_confirm, Toast.LENGTH_SHORT).show();
                }

            } else {

                // Confirmation draw of the new pattern. Unlike mode 1, a match saves and closes
                // without setting gestureUnlocked or opening the main screen.
                secondPattern = patternView.getPattern();
                patternView.clearPattern();
                if (secondPattern.equals(firstPattern)) {// 两次一致

                    Toast.makeText(getApplicationContext(), R.string.setgesture_confirmed, Toast.LENGTH_SHORT).show();
                    PelneroBaseApplication.setGestureLock(firstPattern);
                    finish();
                } else {
                    titleView.setText(R.string.set_gesture_now);
                    titleView.setTextColor(Color.WHITE);
                    Toast.makeText(getApplicationContext(), R.string.password_is_same, Toast.LENGTH_SHORT).show();
                    // A mismatch returns to the first draw of the new pattern. patternSet stays
                    // true, so the old pattern is not asked for again.
                    firstPattern = "";
                    secondPattern = "";
                }

            }

        }
    }

    private void resetAndGoMain() {
        // 手势密码 清空
        PelneroBaseApplication.logout();
        // logout() has already cleared the pattern, so the next login has to set a new one; with no
        // user left, this call does nothing.
        PelneroBaseApplication.setGestureLock("");
        // Opens the main screen with CLEAR_TOP and closes this screen.
        Intent intent = new Intent();
        intent.setClass(GestureLockActivity.this, PelneroMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
