/*
 * Robolectric tests of the dialog that asks the user to sign in again. Each test starts main and
 * signs in first. One test then makes the server replace the session token, and the other fires
 * the app's logout broadcast directly. Both read the ReLoginDialogActivity that main starts. OK
 * ends signed out and leads through main to LoginActivity. Cancel ends signed out on main's pager
 * page 2.
 */
package com.pelnero.application.ui;

import static com.pelnero.application.signinregister.SignInSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.mine.GestureLockActivity;
import com.pelnero.application.signinregister.ChangePassActivity;
import com.pelnero.application.signinregister.LoginActivity;
import com.pelnero.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReLoginDialogActivityTest {
    private PelneroMainActivity main;

    @Before
    public void signIn() {
        // start() from SignInSteps must come before signIn, and every test works on this main.
        main = start();
        TestApp.signIn("zhangsan");
    }

    @Test
    public void aSessionEndedElsewhereAsksToSignInAgainAndOpensLogin() {
        synchronized (StubServer.class) {
            // Issuing a new token for the user under the server's lock means the token the app
            // holds no longer matches.
            StubServer.state().userByNameOrPhone("zhangsan").token = StubServer.state().newToken();
        }
        // Returning brings up the gesture lock. The test leaves it through its action button and
        // the password screen instead of drawing a pattern.
        leaveAndReturn(main);
        GestureLockActivity lock = TestApp.follow(main, GestureLockActivity.class);
        TestApp.tap(lock.findViewById(R.id.btn_action));
        ChangePassActivity verify = TestApp.follow(lock, ChangePassActivity.class);
        TestApp.type(verify, R.id.edt_first_input, "abc12345");
        TestApp.tap(verify.findViewById(R.id.btn_submit));
        // The dialog is started from main, not from the password screen, so the wait polls main's
        // started activities.
        TestApp.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        ReLoginDialogActivity dialog = TestApp.follow(main, ReLoginDialogActivity.class);
        assertEquals("登录已失效，请重新登录", text(dialog, R.id.message_text));
        TestApp.tap(dialog.findViewById(R.id.ok_btn));
        // OK clears the sign-in before main is reached.
        assertFalse(PelneroBaseApplication.isAccountSignIn());
        toMain(dialog, main);
        TestApp.follow(main, LoginActivity.class);
    }

    @Test
    public void cancelLeavesTheUserSignedOutOnTheMineTab() {
        // The broadcast alone, sent through the application, makes main start the dialog. The
        // pass(100) gives the receiver time to run first.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.pelnero.application.logoutaction"));
        TestApp.pass(100);
        ReLoginDialogActivity dialog = TestApp.follow(main, ReLoginDialogActivity.class);
        TestApp.tap(dialog.findViewById(R.id.cancel_btn));
        assertNull(PelneroBaseApplication.getLogInBean());
        toMain(dialog, main);
        // Cancel lands back on main at pager index 2, the mine tab.
        assertEquals(2, main.viewPager.getCurrentItem());
    }
}
