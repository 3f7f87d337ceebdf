package com.pelnero.application.signinregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.stub.StubServer;

import org.robolectric.util.ReflectionHelpers;

/** What a user does on the account screens, for this area's tests. */
public final class SignInSteps {

    /**
     * Only static steps; never instantiated.
     */
    private SignInSteps() {
    }

    /** The app started (tutorial seen before), on its main screen. */
    public static PelneroMainActivity start() {
        TestApp.prepare();
        PelneroBaseApplication.setFirstRun(false);
        return (PelneroMainActivity) TestApp.launch();
    }

    /** The login screen, opened from the mine tab's header. */
    public static LoginActivity loginScreen(PelneroMainActivity main) {
        TestApp.tap(main.findViewById(R.id.ll_header));
        return TestApp.follow(main, LoginActivity.class);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the text of the captcha last loaded (for the uncode the app stored). */
    public static void typeCaptcha(Activity screen, int id) {
        // The captcha arrives asynchronously. It is looked up by the uncode stored at the time, so
        // after a refresh the newest one is typed.
        TestApp.waitUntil(() -> StubServer.captcha(PelneroBaseApplication.getVerificationCode()) != null);
        TestApp.type(screen, id, StubServer.captcha(PelneroBaseApplication.getVerificationCode()));
    }

    public static String sms(String phone) {
        TestApp.waitUntil(() -> StubServer.sms(phone) != null);
        return StubServer.sms(phone);
    }

    /** Draws cells (row * 3 + column) on the screen's pattern grid with one finger. */
    public static void draw(Activity screen, int... cells) {
        View grid = screen.findViewById(R.id.patter_view);
        // Each touch is at a cell's centre. For example, with a width of 300 the side is 100, and
        // cell 7 (row 2, column 1) is touched at (150, 250).
        float side = grid.getWidth() / 3f;
        for (int i = 0; i < cells.length; i++) {
            // One DOWN and then MOVEs make all the cells a single stroke.
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    (cells[i] % 3 + .5f) * side, (cells[i] / 3 + .5f) * side, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static Instrumentation system(Activity screen) {
        // Activity keeps its Instrumentation in a private field. Calling through it runs the
        // lifecycle callbacks as the system would.
        return ReflectionHelpers.getField(screen, "mInstrumentation");
    }

    /** The screen closed itself; it goes as the system takes it away. */
    public static void closed(Activity screen) {
        assertTrue(screen.isFinishing());
        system(screen).callActivityOnDestroy(screen);
    }

    /** The user leaves the app from this screen and comes back to it. */
    public static void leaveAndReturn(Activity screen) {
        // This is the order the system uses for leaving and returning. pass(100) lets work posted
        // by onResume run.
        system(screen).callActivityOnPause(screen);
        system(screen).callActivityOnStop(screen);
        system(screen).callActivityOnRestart(screen);
        system(screen).callActivityOnStart(screen);
        system(screen).callActivityOnResume(screen);
        TestApp.pass(100);
    }

    /** Hands the main screen (singleTask) the intent that from started for it. */
    public static void toMain(Activity from, PelneroMainActivity main) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PelneroMainActivity.class.getName(), intent.getComponent().getClassName());
        // A singleTask screen that already exists gets onNewIntent instead of a new instance.
        system(main).callActivityOnNewIntent(main, intent);
        TestApp.pass(100);
    }
}
