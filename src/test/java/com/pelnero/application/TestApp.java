package com.pelnero.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the host facts a phone gives (a device id, the phone-state permission), the stub
 * server, and the app started and followed from screen to screen as a user does.
 */
public final class TestApp {

    private TestApp() {
    }

    /** Sets the host facts, starts the stub server with its seeded data and signs nobody in. */
    public static Application prepare() {
        // a fresh process: no account refresh, screen or message of the last test reaches this one
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().equals("LoginRefreshThread")) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // These static lists outlive the test's activities; left full, they would call back into
        // screens of the last test.
        ReflectionHelpers.<List<?>>getStaticField(ApiClient.class, "refreshCallbacks").clear();
        ReflectionHelpers.<List<?>>getStaticField(PelneroMainActivity.class, "listeners").clear();
        ReflectionHelpers.<List<?>>getStaticField(PelneroBaseApplication.class, "logoutListeners").clear();
        ReflectionHelpers.<List<?>>getStaticField(PelneroBaseApplication.class, "accountListeners").clear();
        // Drops messages still queued from the last test before this one posts its own.
        shadowOf(Looper.getMainLooper().getQueue()).reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A phone-state permission and a device id are what the app reads from the phone.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("865000000000001");
        StubServer.start();
        StubServer.reset();
        // Tests start signed out; signIn is the only way in.
        PelneroBaseApplication.logout();
        PelneroBaseApplication.gestureUnlocked = false;
        // a fresh process: the app's clock restarts with each test, the tap guard with it
        ReflectionHelpers.setStaticField(AppUtils.class, "lastClickTime", 0L);
        ShadowChoreographer.setPaused(false); // frames run again after a test that paused them
        return app;
    }

    /** The gesture pattern signIn sets: the top row and the middle right cell. */
    public static final String PATTERN = "000-000&000-001&000-002&001-002";

    /**
     * Signs userName in as a finished login leaves the app, with a gesture set and unlocked for
     * this session: the server hands out a session token as user/login does, and the app fills in
     * its account from member/center.
     */
    public static void signIn(String userName) {
        String token;
        // Every test takes this lock around stub state, so a token is not handed out while a
        // request is being answered.
        synchronized (StubServer.class) {
            State.User user = StubServer.state().userByNameOrPhone(userName);
            user.token = StubServer.state().newToken();
            token = user.token;
        }
        LogInBean bean = new LogInBean();
        bean.token = token;
        bean.user_name = userName;
        PelneroBaseApplication.saveLogInBean(bean);
        PelneroBaseApplication.setAccountSignIn(true);
        PelneroBaseApplication.setGestureLock(PATTERN);
        PelneroBaseApplication.gestureUnlocked = true;
        // The account is filled only from member/center. Waiting for user_verify means the reply
        // has been applied.
        ApiClient.getInstance().requestMemberCenter();
        waitUntil(() -> PelneroBaseApplication.getLogInBean().user_verify != null);
    }

    /** Runs what is due on the main looper, waiting for the network, until done() holds. */
    public static void waitUntil(BooleanSupplier done) {
        // The 15 s limit is on the real clock, because the network threads run in real time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // idle() runs only what is already due and never moves the app's clock on; passUntil
            // does that.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger drawn straight across view in moves steps, msPerMove apart, then lifted. */
    public static void swipe(View view, float fromX, float fromY, float toX, float toY, int moves, long msPerMove) {
        // All events share one down time, so the view reads them as one gesture. Example: 20 moves
        // 50 ms apart make a one-second drag.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= moves; i++) {
            pass(msPerMove);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / moves, fromY + (toY - fromY) * i / moves, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Lets the clock run on, frame by frame, while the network threads work, until done() holds. */
    public static void passUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // One 16 ms frame per turn, so animations and spinning dialogs move on while waiting.
            pass(16);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps view as a finger does: once the app's double-tap guard (800 ms on the real clock) lets
     * it through and a second has passed on the app's clock. A list row is tapped as its list's
     * item.
     */
    public static void tap(View view) {
        long lastTap = ReflectionHelpers.getStaticField(AppUtils.class, "lastClickTime");
        // The guard reads the real clock. 850 is its 800 ms plus a 50 ms margin, so taps in quick
        // succession are not dropped.
        long wait = lastTap + 850 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A second on the app's clock, so delayed work from the last step has run before the tap.
        pass(1000);
        // performClick on a row never reaches the list's item listener, so rows go through
        // performItemClick.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // Lets the click's posted work run before the caller checks the result.
        pass(100);
    }

    /** Types text into the field id of screen, in place of what it held. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Closes screen (unless it closed itself) and shows caller again, handing caller the result
     * screen set, as the phone does for a screen started for a result.
     */
    public static void back(Activity caller, Activity screen) {
        if (!screen.isFinishing()) {
            screen.finish();
        }
        // The result goes to caller before its resume, as on a phone, so onResume sees what the
        // result changed.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        Instrumentation system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        system.callActivityOnPause(caller);
        system.callActivityOnResume(caller);
        pass(100);
    }

    /** Lets the app's clock run on by ms, running what falls due. */
    public static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the launcher activity and follows the splash to the screen it hands over to. */
    public static Activity launch() {
        Activity splash = Robolectric.buildActivity(PelneroSplashActivity.class).setup().get();
        // Two seconds on the app's clock, so the splash's timed hand-over falls due.
        pass(2000);
        return follow(splash, null);
    }

    /**
     * Creates and shows the activity that from started last, checking its class when expected is
     * not null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // The screen may have been started from the activity or from the application context, so
        // both are checked.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (expected != null) {
            assertEquals(expected.getName(), intent.getComponent().getClassName());
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden group hides its whole subtree, so nothing under it is collected. Empty texts
        // are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
