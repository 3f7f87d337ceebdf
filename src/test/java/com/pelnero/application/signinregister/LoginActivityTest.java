/*
 * Drives the login screen, opened fresh before each test, through four cases. A wrong password is
 * followed by the right one given as a phone number; five failures send the user to the
 * forgotten-password screen; a wrong captcha is refused; and an incomplete form is stopped before
 * any request. logIn fills account, password and the current captcha read from the stub server,
 * then taps login. Outcomes are read from toasts, remainingAttempts, the cached login bean and the
 * activities started.
 */
package com.pelnero.application.signinregister;

import static com.pelnero.application.signinregister.SignInSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.widget.ImageView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.mine.GestureLockActivity;
import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Both screens are rebuilt by openLogin before every test.
     */
    private PelneroMainActivity main;
    private LoginActivity login;

    @Before
    public void openLogin() {
        main = start();
        login = loginScreen(main);
    }

    private void logIn(String account, String password) {
        TestApp.type(login, R.id.username_edit, account);
        TestApp.type(login, R.id.password_edit, password);
        typeCaptcha(login, R.id.usercode_edit);
        TestApp.tap(login.findViewById(R.id.login_button));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndTheRightOneSignsIn() {
        ImageView captcha = login.findViewById(R.id.regist_captcha_image);
        // The first attempt waits for the captcha image, so that a captcha exists for typeCaptcha
        // to read.
        TestApp.waitUntil(() -> captcha.getDrawable() != null);
        logIn("zhangsan", "abc99999");
        TestApp.waitUntil(() -> "用户名或密码错误".equals(getTextOfLatestToast()));

        // Signing in by phone number lands on the zhangsan account.
        logIn("13800000001", "abc12345");
        TestApp.waitUntil(login::isFinishing);
        assertEquals("zhangsan", PelneroBaseApplication.getLogInBean().user_name);
        closed(login);
        // Back on main after a first sign-in, the gesture-lock screen opens in set-up mode.
        TestApp.back(main, login);
        GestureLockActivity lock = TestApp.follow(main, GestureLockActivity.class);
        assertEquals("请设置手势密码", text(lock, R.id.tv_setgesture_title));
    }

    @Test
    public void theFifthFailureOpensTheForgottenPasswordScreen() {
        // Attempts left go 4, 3, 2, 1 after the first four failures; the fifth resets the count to
        // 5 and is the only one that starts a screen.
        for (int left = 4; left >= 0; left--) {
            final int expected = left == 0 ? 5 : left;
            logIn("zhangsan", "abc99999");
            TestApp.waitUntil(() -> login.remainingAttempts == expected);
            assertEquals(left == 0, shadowOf(login).peekNextStartedActivity() != null);
        }
        ChangePassActivity forgot = TestApp.follow(login, ChangePassActivity.class);
        // The forgotten-password screen opens in mode 3 and states why.
        assertEquals(3, forgot.passChangeType);
        assertTrue(TestApp.texts(forgot.getWindow().getDecorView()).contains("登录失败次数过多"));
    }

    @Test
    public void aWrongCaptchaIsRefusedAndANewOneShown() {
        String uncode = PelneroBaseApplication.getVerificationCode();
        TestApp.waitUntil(() -> StubServer.captcha(uncode) != null);
        TestApp.type(login, R.id.username_edit, "zhangsan");
        TestApp.type(login, R.id.password_edit, "abc12345");
        // The typed code always differs from the real one: 4321 when the real one is 1234, and
        // 1234 otherwise.
        TestApp.type(login, R.id.usercode_edit, StubServer.captcha(uncode).equals("1234") ? "4321" : "1234");
        TestApp.tap(login.findViewById(R.id.login_button));
        TestApp.waitUntil(() -> "图形验证码错误".equals(getTextOfLatestToast()));
        // A refused captcha brings a new key and an empty field, and nobody is signed in.
        assertNotEquals(uncode, PelneroBaseApplication.getVerificationCode());
        assertEquals("", text(login, R.id.usercode_edit));
        assertFalse(PelneroBaseApplication.isAccountSignIn());
    }

    @Test
    public void anIncompleteFormIsNotSent() {
        String uncode = PelneroBaseApplication.getVerificationCode();
        // Each row holds account, password, captcha and the expected toast, and each row fixes one
        // more field, so every local check is hit once in order.
        String[][] steps = {{"", "", "", "请输入账号"}, {"zhang san", "", "", "用户名格式不正确"},
            {"zhangsan", "abc12", "", "密码须为6-16位"}, {"zhangsan", "abc12345", "", "请输入验证码"},
            {"zhangsan", "abc12345", "123", "验证码位数不正确"}};
        for (String[] step : steps) {
            TestApp.type(login, R.id.username_edit, step[0]);
            TestApp.type(login, R.id.password_edit, step[1]);
            TestApp.type(login, R.id.usercode_edit, step[2]);
            TestApp.tap(login.findViewById(R.id.login_button));
            assertEquals(step[3], getTextOfLatestToast());
        }
        // One second later the captcha under the first key is still known to the stub server,
        // which shows that the refused forms were never sent.
        TestApp.waitUntil(() -> StubServer.captcha(uncode) != null);
        TestApp.pass(1000);
        assertNotNull(StubServer.captcha(uncode));
    }
}
