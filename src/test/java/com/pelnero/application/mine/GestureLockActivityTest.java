/*
 * Robolectric tests of the gesture lock for zhangsan, who is signed in after the main screen
 * starts. comeBack leaves and returns to the app so that the main screen starts the lock screen.
 * draw from SignInSteps enters a pattern as cell indexes 0 to 8, numbered row by row. The tests
 * cover unlocking, the sign-out after five misses, replacing a forgotten pattern after the login
 * password, changing the pattern from the safety centre, and the checks made when setting one.
 * Saved patterns are compared in their stored form, one row-column pair per cell.
 */
package com.pelnero.application.mine;

import static com.pelnero.application.signinregister.SignInSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.signinregister.ChangePassActivity;
import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.application.ui.ReLoginDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GestureLockActivityTest {
    /** TestApp.PATTERN as drawn: the top row, then the middle right cell. */
    private static final int[] SAVED = {0, 1, 2, 5};
    /**
     * Set before each test; the lock screens are followed from it.
     */
    private PelneroMainActivity main;

    @Before
    public void signIn() {
        main = start();
        TestApp.signIn("zhangsan");
    }

    private static String title(GestureLockActivity lock) {
        return text(lock, R.id.tv_setgesture_title);
    }

    /** The lock screen the main screen asks for when the user comes back to the app. */
    private GestureLockActivity comeBack() {
        leaveAndReturn(main);
        GestureLockActivity lock = TestApp.follow(main, GestureLockActivity.class);
        assertEquals("请绘制手势密码", title(lock));
        return lock;
    }

    @Test
    public void theSavedPatternUnlocksOnReturn() {
        GestureLockActivity lock = comeBack();
        draw(lock, 8, 7, 6, 3);
        // There are five tries in all, so one miss leaves four.
        assertEquals("手势密码错误，还可以尝试4次", title(lock));
        draw(lock, SAVED);
        assertTrue(lock.isFinishing());
        assertTrue(PelneroBaseApplication.gestureUnlocked);
    }

    @Test
    public void fiveMissesSignOutAndAskToSignInAgain() {
        GestureLockActivity lock = comeBack();
        for (int i = 0; i < 4; i++) {
            draw(lock, 3, 4, 5, 8);
        }
        // Four misses leave one try, and the user is still signed in.
        assertEquals("手势密码错误，还可以尝试1次", title(lock));
        assertTrue(PelneroBaseApplication.isAccountSignIn());
        draw(lock, 3, 4, 5, 8);
        TestApp.pass(100);
        // The fifth miss signs the user out, drops the login data and clears the pattern stored
        // under the user's name.
        assertFalse(PelneroBaseApplication.isAccountSignIn());
        assertNull(PelneroBaseApplication.getLogInBean());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("zhangsanpelnero_gesture_lock_", ""));
        assertTrue(lock.isFinishing());
        TestApp.follow(main, ReLoginDialogActivity.class);
    }

    @Test
    public void aForgottenPatternIsReplacedAfterTheLoginPassword() {
        GestureLockActivity lock = comeBack();
        TestApp.tap(lock.findViewById(R.id.btn_action));
        // The forgot button asks for the login password before a new pattern may be set.
        ChangePassActivity verify = TestApp.follow(lock, ChangePassActivity.class);
        assertTrue(TestApp.texts(verify.getWindow().getDecorView()).contains("验证登录密码"));
        TestApp.type(verify, R.id.edt_first_input, "abc12345");
        TestApp.tap(verify.findViewById(R.id.btn_submit));
        TestApp.waitUntil(verify::isFinishing);

        GestureLockActivity set = TestApp.follow(verify, GestureLockActivity.class);
        assertEquals("请设置手势密码", title(set));
        draw(set, 6, 7, 8, 5);
        draw(set, 6, 7, 8, 5);
        // Cell n is stored as row n / 3 and column n % 3, three digits each, joined by &: cells 6,
        // 7, 8 and 5 become 002-000, 002-001, 002-002 and 001-002.
        assertEquals("002-000&002-001&002-002&001-002", PelneroBaseApplication.getGestureLock());
        closed(set);
        TestApp.back(lock, set);
        // The original lock screen now accepts the new pattern.
        draw(lock, 6, 7, 8, 5);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void thePatternIsChangedFromTheSafeCentre() {
        TestApp.tap(main.findViewById(R.id.mine_iv_safety));
        SafeCenterActivity safe = TestApp.follow(main, SafeCenterActivity.class);
        TestApp.tap(safe.findViewById(R.id.safe_center_gesture));
        GestureLockActivity lock = TestApp.follow(safe, GestureLockActivity.class);
        assertEquals("请绘制原手势密码", title(lock));
        // The old pattern must be drawn before a new one, which is then drawn twice.
        draw(lock, SAVED);
        assertEquals("请绘制新的手势密码", title(lock));
        draw(lock, 0, 4, 8, 5);
        draw(lock, 0, 4, 8, 5);
        assertTrue(lock.isFinishing());
        // Cells 0, 4, 8 and 5 are the diagonal followed by the middle right cell.
        assertEquals("000-000&001-001&002-002&001-002", PelneroBaseApplication.getGestureLock());
    }

    @Test
    public void aShortOrUnconfirmedPatternIsNotSaved() {
        // Clearing the stored pattern makes the return open the setting screen instead of the
        // unlock screen.
        PelneroBaseApplication.setGestureLock("");
        MineTab.leaveAndReturn(main);
        GestureLockActivity set = TestApp.follow(main, GestureLockActivity.class);
        draw(set, 0, 1, 2);
        // Three cells are too few, so the screen stays at its first step.
        assertEquals("至少连接4个点，请重新绘制", ShadowToast.getTextOfLatestToast());
        assertEquals("请设置手势密码", title(set));
        draw(set, 0, 1, 2, 5);
        assertEquals("请再次绘制手势密码", title(set));
        draw(set, 0, 1, 2, 4);
        assertEquals("两次绘制不一致，请重新设置", ShadowToast.getTextOfLatestToast());
        // After a mismatch the next draw counts as a new first draw, so the second drawing is
        // asked for again and nothing is saved.
        draw(set, 0, 1, 2, 4);
        assertEquals("请再次绘制手势密码", title(set));
        assertEquals("", PelneroBaseApplication.getGestureLock());
        assertFalse(set.isFinishing());
    }
}
