package com.pelnero.application.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

/** Test helper for the mine area: the app started on its mine tab, its screens opened, left and pulled up. */
public final class MineTab {

    private MineTab() {
    }

    /** Starts the app (user signed in first unless null) and shows the mine tab. */
    public static Activity open(String user) {
        signIn(user);
        Activity main = TestApp.launch();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // This gives the tab time to load what it shows.
        TestApp.pass(100);
        return main;
    }

    /**
     * Prepares the app as started before (user signed in unless null). A loading dialog's endless
     * spin would keep Robolectric's vsync clock running, so view animations run only when drawn.
     */
    public static void signIn(String user) {
        TestApp.prepare();
        ShadowView.setUseRealViewAnimations(true);
        if (user != null) {
            TestApp.signIn(user);
        }
        // The app is marked as run before, in both cases, including when no one signs in.
        PelneroBaseApplication.setFirstRun(false);
    }

    /** Taps the view id of from and returns the screen it starts, created. */
    public static <T extends Activity> T go(Activity from, int id, Class<T> expected) {
        TestApp.tap(from.findViewById(id));
        return TestApp.follow(from, expected);
    }

    /** The user leaves screen for a while and comes back to it. */
    public static void leaveAndReturn(Activity screen) {
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread())
                .getInstrumentation();
        // Pausing and then resuming runs the screen's return logic: the refresh check and the
        // gesture lock.
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
        TestApp.pass(100);
    }

    /** Scrolls list to its end and pulls it up with a finger, which asks for more. */
    public static void pullUp(Activity screen, ListView list) {
        // Selecting the last row puts the list at its end, so the pull asks for a further page and
        // does not scroll.
        list.setSelection(list.getCount() - 1);
        TestApp.pass(100);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // The drag starts low in the list and moves 300 px up across it.
        float y = at[1] + list.getHeight() * 0.9f;
        TestApp.swipe(screen.getWindow().getDecorView(), x, y, x, y - 300, 10, 16);
        // This leaves time for the page request and its answer.
        TestApp.pass(1000);
    }

    /**
     * Pulls list up while the server no longer knows the session (the user signed in on another
     * phone): the refused page brings the sign-in-again prompt onto main and ends the footer's
     * spinner. The session is then known again.
     */
    public static void pullUpRefused(Activity main, Activity screen, ListView list) {
        State.User user;
        String token;
        synchronized (StubServer.class) {
            // The signed-in user is looked up by the name in the log-in bean.
            user = StubServer.state().userByNameOrPhone(PelneroBaseApplication.getLogInBean().user_name);
            token = user.token;
            // A fresh server token makes the one the app holds unknown, so the next page is
            // refused.
            user.token = StubServer.state().newToken();
        }
        pullUp(screen, list);
        // The refused page starts the sign-in-again prompt from main, not from screen.
        TestApp.waitUntil(() -> started(main) != null);
        // The footer spinner is a sibling of the list in its parent, not one of the list's rows.
        View footer = ((View) list.getParent()).findViewById(R.id.list_footer_progress);
        TestApp.waitUntil(() -> footer.getVisibility() == View.GONE);
        synchronized (StubServer.class) {
            // The old token is put back so the app's session works again for the rest of the test.
            user.token = token;
        }
    }

    /** The resource a drawable was made from. */
    public static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The message icon of the mine tab (new messages or none). */
    public static int messageIcon(Activity main) {
        return res(((TextView) main.findViewById(R.id.mine_tv_explain)).getCompoundDrawables()[1]);
    }

    /** The screen started last by from, not created. */
    public static Intent started(Activity from) {
        // Each call takes one intent off Robolectric's queue of started screens, so a second call
        // sees the next one or null.
        return shadowOf(from).getNextStartedActivity();
    }
}
