/*
 * Hosts the home, investment and mine fragments in a ViewPager under a tab strip, and routes work
 * to them. Launch and push intents pick a page or open other screens. Activity results go to the
 * fragment matching the request code, and broadcasts trigger the re-login dialog or a reload. Each
 * onResume checks the signature, the network and updates, and reloads any data set last refreshed
 * more than three minutes ago. Instances share a static list of ActionCallback listeners that the
 * refresh broadcast notifies. Stopping and resuming set the application-wide gesture-unlock and
 * mainStopped flags.
 */
package com.pelnero.application.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.pelnero.application.DialogHelper;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneroBaseActivity;
import com.pelnero.application.mine.MineFragment;
import com.pelnero.application.mine.SystemNoticeActivity;
import com.pelnero.application.more.PelneroWebViewActicity;
import com.pelnero.application.signinregister.LoginActivity;
import com.pelnero.application.utils.ActionCallback;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.DisplayUtil;
import com.pelnero.application.utils.PushManager;
import com.pelnero.application.utils.UpdateManager;
import com.pelnero.application.view.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 *
 *
 */
public class PelneroMainActivity extends PelneroBaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, ActionCallback {

    /** ViewPager */
    ViewPager viewPager;

    HomeFragment homeFragment;
    InvestmentListFragment investmentFragment;
    MineFragment mineFragment;

    private PagerSlidingTabStrip tabStrip;

    private MainPagerAdapter pagerAdapter;

    /** 更新管理器 */
    private UpdateManager updateManager;

    /**
     * Time of the back press that last showed the quit toast. A second press within 2000 ms of it
     * exits the app.
     */
    private long lastBackPressTime;

    /**
     * True while the no-network alert raised in onResume is up. It stops onResume from raising the
     * alert again, and it tells resetDialog there is something to dismiss and reload.
     */
    private boolean dialogShowing = false;

    /**
     * Set by checkUpdate, so each instance asks for an update at most once, however often it
     * resumes.
     */
    private boolean updateChecked = false;

    /**
     * 为false时，onStop会重置手势解锁标志
     */
    private boolean keepSession = false;

    /**
     * 首次onResume时不检查刷新时间
     */
    private boolean firstResume = true;

    /**
     * Raised in onResume whenever a stale data set is reloaded. Fragments can read it through
     * needsRefresh and clear it with clearRefreshFlag.
     */
    private boolean refreshPending = false;

    boolean actionPending = false;

    /** Set once the census wheels were replayed after the gesture unlock. */
    boolean animationShown = false;

    private String pendingMessage;

    /**
     * Last page reported by onPageSelected.
     */
    private int currentPage;
    /**
     * 图像异步加载类
     */
    private ImageLoader imageLoader;

    /**
     * Registered in onCreate and unregistered in onDestroy, which then nulls it so it cannot be
     * unregistered twice.
     */
    private MainBroadcastReceiver receiver;

    @SuppressLint("HandlerLeak")
    private Handler handler = new MainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PelneroBaseApplication.setCurrentContext(this);
        setContentView(R.layout.activity_home);

        // Created here and again lazily in getImageLoader if it is ever null.
        imageLoader = ImageLoader.getInstance(this);

        FragmentManager manager = getSupportFragmentManager();

        if (homeFragment == null) {
            // After the activity is recreated, the fragment manager already holds the restored
            // fragment under this tag. Reusing it avoids a second HomeFragment; a new one is built
            // only when the lookup returns null. The same pattern follows for pages 1 and 2.
            Fragment fragment = manager.findFragmentByTag(BasePagerAdapter
                    .getFragmentTag(0));
            homeFragment = (fragment == null ? new HomeFragment()
                    : (HomeFragment) fragment);
        }
        if (investmentFragment == null) {
            Fragment fragment = manager.findFragmentByTag(BasePagerAdapter
                    .getFragmentTag(1));
            investmentFragment = (fragment == null ? new InvestmentListFragment()
                    : (InvestmentListFragment) fragment);
        }
        if (mineFragment == null) {
            Fragment fragment = manager.findFragmentByTag(BasePagerAdapter
                    .getFragmentTag(2));
            mineFragment = (fragment == null ? new MineFragment()
                    : (MineFragment) fragment);
        }

        dialogHelper = new DialogHelper(this, handler);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tab_strip);


        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        // A limit of 2 keeps pages up to two positions away attached. Pages 0 to 2 therefore all
        // stay alive, which the direct calls into each fragment elsewhere in this class rely on.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        tabStrip.expandTabs();
        tabStrip.hideUnderline();
        // 2 dp converted to pixels; for example, density 3.0 gives an indicator 6 px high.
        tabStrip.setIndicatorHeight((int) (2 * DisplayUtil.density));

        tabStrip.hideDividers();
        tabStrip.clearTabBackground();
        tabStrip.setViewPager(viewPager);

        receiver = new MainBroadcastReceiver();

        // Only these four actions reach MainBroadcastReceiver. The receiver stays registered until
        // onDestroy, so it also fires while the activity is stopped.
        IntentFilter filter = new IntentFilter();
        filter.addAction("pelnero_action_gesture_wrong");
        filter.addAction("com.pelnero.action.anim_show");
        filter.addAction("com.pelnero.application.logoutaction");
        filter.addAction("com.pelnero.application.refresh");
        registerReceiver(receiver, filter);

        // Lets the tab strip pass page events on to this activity, which is how onPageSelected
        // starts and stops the home banner.
        tabStrip.delegatePageListener = this;

        updateManager = new UpdateManager(this);

        findViewById(R.id.donut).setOnClickListener(this);

        // Both intent handlers call viewPager.setCurrentItem, so they must run after the pager has
        // its adapter.
        handleIntent(getIntent());
        handleOpIntent(getIntent());
        // Registers this instance, so a refresh broadcast also calls its onComplete.
        addListener(this);
        PushManager.getInstance().init(this);
    }

    /**
     * This is a static list shared across instances. onDestroy removes only the destroyed
     * instance, so a later instance can still register.
     */
    static List<ActionCallback> listeners = new ArrayList<ActionCallback>();

    public static void addListener(ActionCallback listener) {
        // The contains check keeps a callback from being listed twice, which would make a refresh
        // broadcast call it twice.
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ActionCallback listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 有网络时显示加载框并重新加载首页和投资列表
     */
    void reloadIfConnected() {
        // When there is no network it does nothing at all: no loading box and no message.
        if (AppUtils.isNetworkAvailable(this)) {
            AppUtils.showLoading(this, "", true);
            homeFragment.loadProductList();
            investmentFragment.requestInvestmentList();
        }
    }

    /**
     * 弹出重新登录对话框
     */
    static void showReLoginDialog() {
        // Starts the dialog from the context the application last recorded rather than from an
        // instance, so static callers can use it. Any exception from the start is printed instead
        // of thrown to the caller.
        try {
            Intent intent = new Intent(PelneroBaseApplication.getCurrentContext(), ReLoginDialogActivity.class);
            PelneroBaseApplication.getCurrentContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void postDelayedTask() {
        // Runs ResetDialogRunnable 50 ms later on a new Handler bound to the calling thread's
        // looper.
        new Handler().postDelayed(new ResetDialogRunnable(this), 50L);
    }

    /**
     * MainActiviy的广播接收器
     *
     *
     */
    private class MainBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // A wrong-gesture broadcast and a logout broadcast both lead to the re-login dialog.
            // The anim_show action is accepted but does nothing. A refresh also tells every
            // registered listener.
            if (action.equals("pelnero_action_gesture_wrong")
                    || action.equals("com.pelnero.application.logoutaction")) {
                showReLoginDialog();
            } else if (action.equals("com.pelnero.action.anim_show")) {
            } else if ("com.pelnero.application.refresh".equals(action)) {
                // A refresh switches to the home page, shows its loading progress and reloads the
                // product list. It then calls onComplete on every registered callback, including
                // this activity.
                viewPager.setCurrentItem(0);

                homeFragment.setLoadingProgress();
                homeFragment.loadProductList();
                for (ActionCallback callback : listeners) {
                    callback.onComplete();
                }
            }
        }
    }

    private void handleIntent(Intent intent) {
        // Resetting firstResume means the onResume that follows this intent skips the stale-data
        // reload.
        firstResume = true;
        // Only the exact values "msg_start_login" and "msg_start_me" change anything; any other
        // value, including null, leaves the page alone.
        pendingMessage = intent.getStringExtra("ezuabo_extra_msg");
        if ("msg_start_login".equals(pendingMessage)) {
            final Intent logIntent = new Intent(this, LoginActivity.class);
            logIntent.putExtra("ezuabo_extra_msg", pendingMessage);
            // Login is started for result 0x3c3, with the gesture lock off in the meantime.
            // onActivityResult switches the lock back on when that code returns.
            startActivityForResult(logIntent, 0x3c3);
            setGestureLockEnabled(false);
            viewPager.setCurrentItem(2);
        } else if ("msg_start_me".equals(pendingMessage)) {
            viewPager.setCurrentItem(2);
        }
    }

    private void handleOpIntent(Intent intent) {
        if (intent != null) {
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // -1 is the default when the extras have no op, and then nothing is opened.
                // Unknown ops return at the default branch below.
                int op = bundle.getInt("op", -1);
                if (op != -1) {
                    Intent data = new Intent();
                    Class<?> target = null;
                    PushManager pushManager =null;
                    switch (op) {
                        case 1:
                            //重复登录
                            if (!PelneroBaseApplication
                                    .isAccountSignIn()) {
                                pushManager =PushManager.getInstance();
                                // A signed-out user gets the ignore broadcast with true and no
                                // screen. A signed-in user gets it with false and is sent to
                                // ReLoginDialogActivity.
                                pushManager.sendIgnoreBroadcast(this,intent,true);
                                return;
                            } else {
                                pushManager =PushManager.getInstance();
                                pushManager.sendIgnoreBroadcast(this,intent,false);
                                target = ReLoginDialogActivity.class;
                            }
                            break;
                        case 4:
                            pushManager =PushManager.getInstance();
                            pushManager.sendIgnoreBroadcast(this,intent,false);
                            target = PelneroWebViewActicity.class;
                            break;
                        case 5:
                            target = SystemNoticeActivity.class;
                            break;
                        case 8:
                            target = SystemNoticeActivity.class;
                            break;
                        case 9:
                            target = SystemNoticeActivity.class;
                            break;
                        case 10:
                            target = SystemNoticeActivity.class;
                            break;
                        default:
                            // An unknown op opens nothing.
                            return;
                    }

                    // Every handled op ends here. The original extras are forwarded to the target
                    // screen, and the pager moves to page 2 before that screen starts.
                    data.setClass(this, target);
                    data.putExtras(bundle);
                    viewPager.setCurrentItem(2);
                    startActivity(data);

                }
            }
        }
    }

    public final void showInvestmentList() {
        // Guards against a call made before onCreate has set up the pager.
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered. Removing this instance from the static list stops
        // later refresh broadcasts from reaching a destroyed activity.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }

        if (listeners != null) {
            listeners.remove(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The gesture lock is switched on at each resume; paths that start other screens turn it
        // off again before they leave.
        setGestureLockEnabled(true);

        // A failed AppUtils.checkSignature shows the confirm dialog on every resume, with no flag
        // to show it only once.
        if (!AppUtils.checkSignature(this)) {
            dialogHelper.showConfirmDialog();

        }
        // The no-network alert appears once, and it comes back only after resetDialog has cleared
        // dialogShowing.
        if (!AppUtils.isNetworkAvailable(this) && !dialogShowing) {
            dialogHelper.showAlertDialog();
            dialogShowing = true;
        }

        // A signed-in user gets the update check only once the gesture is unlocked; a signed-out
        // user gets it at the first resume.
        if (PelneroBaseApplication.isAccountSignIn()) {
            // 已登录且手势已解锁的用户可以检查更新
            if (PelneroBaseApplication.gestureUnlocked) {
                if (!updateChecked) {
                    checkUpdate();
                }
            }
        } else {
            if (!updateChecked) {
                checkUpdate();
            }
        }

        if (!firstResume) {
            final long currentTimeMillis = System.currentTimeMillis();
            final long homeTimeMillis = PelneroBaseApplication
                    .getLongPref("pelnero_refresh_home");
            // Each data set is reloaded on its own when its saved refresh time is more than 180000
            // ms (three minutes) old. For example, a home time saved 200000 ms ago reloads the
            // product list, while a list time saved 60000 ms ago leaves the investment list alone.
            if (currentTimeMillis - homeTimeMillis > 180000L) {
                refreshPending = true;
                homeFragment.loadProductList();
            }

            final long listTimeMillis = PelneroBaseApplication
                    .getLongPref("pelnero_refresh_list");
            if (currentTimeMillis - listTimeMillis > 180000L) {
                refreshPending = true;
                investmentFragment.requestInvestmentList();
            }

            final long centerTimeMillis = PelneroBaseApplication
                    .getLongPref("pelnero_refresh_center");
            if (currentTimeMillis - centerTimeMillis > 180000L) {
                refreshPending = true;
                // For the mine page, a stale time only calls setAutoRefresh(false); nothing is
                // requested directly here.
                mineFragment.setAutoRefresh(false);
            }

        }
        // Cleared after the checks, so only resumes after the first one, or after a new intent,
        // compare refresh times.
        firstResume = false;
        // mainStopped is true only between onStop and the next onResume.
        PelneroBaseApplication.mainStopped = false;
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {

        // Each call builds a fresh UpdateManager, replacing the one created in onCreate.
        updateManager = new UpdateManager(this);

        updateManager.checkUpdate(false);

        updateChecked = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The home banner is paused whenever the activity leaves the foreground, whatever page is
        // showing.
        homeFragment.pauseBanner();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The same two handlers as in onCreate, so a push delivered to the running activity is
        // handled just like a launch.
        handleIntent(intent);
        handleOpIntent(intent);
    }

    public final ImageLoader getImageLoader() {
        // Recreates the loader if it is null, so callers always get a non-null instance.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(this);
        }
        return imageLoader;
    }

    DialogHelper dialogHelper;

    /**
     * State for the donut tap sequence in onClick: tapCount counts the run of quick taps, and
     * lastTapTime is when the previous tap in the run came.
     */
    private int tapCount = 0;
    private long currentTapTime;
    private long lastTapTime;

    public final boolean needsRefresh() {
        return refreshPending;
    }

    public final void clearRefreshFlag() {
        refreshPending = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results come back to the activity, and each is forwarded to the fragment that handles
        // that request code. 921, 922 and 923 also switch the gesture lock off before forwarding
        // to the mine fragment, while 334 forwards to it with no lock change.
        if (requestCode == 921
                || requestCode == 922
                || requestCode == 923) {
            setGestureLockEnabled(false);
            mineFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 0x3c3) {
            setGestureLockEnabled(true);
        } else if (requestCode == 981) {
            investmentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 985) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 334) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        // While the mine fragment's dialog is showing, back never quits the app. Otherwise, the
        // first press toasts and stores the time, and a press within 2000 ms of it calls exitApp.
        if (!mineFragment.isDialogShowing) {

            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                Toast.makeText(getApplicationContext(),
                        R.string.message_double_click_to_quit, Toast.LENGTH_SHORT)
                        .show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                PelneroBaseApplication.exitApp();
            }
        }
        if(mineFragment != null)
        {
            // Runs on every back press, whether or not the toast or exit branch ran above.
            mineFragment.removeOverlay();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set before the session check, so the flag is true as soon as the activity is no longer
        // visible.
        PelneroBaseApplication.mainStopped = true;
        // The unlock is forgotten whenever the activity stops, unless setKeepSession(true) was
        // called.
        if (!this.keepSession) {
            PelneroBaseApplication.gestureUnlocked = false;
        }
    }

    public final void setKeepSession(boolean keep) {
        this.keepSession = keep;
    }

    public final void showDialog() {
        dialogHelper.showTwoButtonDialog();
    }

    /**
     * 首页数据多次加载失败时显示刷新/退出对话框
     */
    public final void onLoadFailed() {
        // Shows the same two-button dialog as showDialog.
        showDialog();
    }

    /**
     * 网络恢复后稍后重置无网络对话框
     */
    public final void onNetworkReconnected() {
        // Does not reset anything itself; it only posts ResetDialogRunnable 50 ms later through
        // postDelayedTask.
        postDelayedTask();
    }

    /**
     * 网络恢复后关闭对话框并重新加载数据，仅在dialogShowing为true时执行
     */
    public final void resetDialog() {
        // Does nothing unless the no-network alert is up. Otherwise it dismisses the alert, clears
        // the flag so onResume may raise it again, shows a loading box and reloads all three
        // pages.
        if (dialogShowing) {
            dialogHelper.dismissDialog();
            dialogShowing = false;
            AppUtils.showLoading(this,
                    "",
                    false);
            homeFragment.loadProductList();
            mineFragment.setAutoRefresh(false);
            investmentFragment.requestInvestmentList();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The home banner runs only while page 0 is selected, and any other page pauses it.
        if (position == 0) {
            homeFragment.resumeBanner();

        } else {
            homeFragment.pauseBanner();

        }
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.donut:
                // Taps must come less than 400 ms apart to count. A slow tap sets the count back
                // to 0, without starting a new run. Traced: the first tap makes 1, and quick taps
                // 2 to 5 raise it to 5. The sixth tap, at any delay, logs the analytics event,
                // opens the egg screen and resets the count.
                if(tapCount==5)
                {
                    MobclickAgent.onEvent(this, "123");
                    Intent intent=new Intent(PelneroMainActivity.this,AnEggWithSoManyColorsActivity.class);
                    startActivity(intent);
                    tapCount=0;
                }
                else if(tapCount==0)
                {
                    lastTapTime = System.currentTimeMillis();
                    tapCount++;
                }
                else if(tapCount>0){
                    currentTapTime = System.currentTimeMillis();
                    if(currentTapTime - lastTapTime < 400){
                        lastTapTime = currentTapTime;
                        tapCount++;
                    }else{
                        tapCount=0;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onComplete() {
        // Turns mine-page auto refresh on only while the fragment is attached, so a callback
        // arriving before it is added or after it is removed is dropped.
        if (mineFragment != null && mineFragment.isAdded()) {
            mineFragment.setAutoRefresh(true);
        }
    }
}
