/*
 * Covers the password screen in each mode it takes, read from passChangeType: 6 and 7 for the SMS
 * step of a login or pay reset, 5 for a first pay password, 2 for a pay-password change and 3 for
 * a forgotten login password. fromSafeCentre and forgotFromLogin reach the screen, fill types the
 * three fields and submits, and reset runs the two-step recovery. That recovery starts with name,
 * phone tail and captcha, then takes the SMS code and the new password. Results are checked on the
 * stub server's user record and, for the pay password, also on the app's cached safety and login
 * beans.
 */
package com.pelnero.application.signinregister;

import static com.pelnero.application.signinregister.SignInSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.view.View;
import android.widget.TextView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.mine.SafeCenterActivity;
import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePassActivityTest {

    /** The safety centre fromSafeCentre opened last. */
    private static SafeCenterActivity safe;

    /** The screen a safe-centre button opens, userName signed in. */
    private static ChangePassActivity fromSafeCentre(String userName, int button) {
        // The user is signed in after main has started, and the safety bean must load before the
        // button is tapped, since the screen's mode depends on it.
        PelneroMainActivity main = start();
        TestApp.signIn(userName);
        TestApp.tap(main.findViewById(R.id.mine_iv_safety));
        safe = TestApp.follow(main, SafeCenterActivity.class);
        TestApp.waitUntil(() -> PelneroBaseApplication.getSafetyBean() != null);
        TestApp.tap(safe.findViewById(button));
        return TestApp.follow(safe, ChangePassActivity.class);
    }

    private static ChangePassActivity forgotFromLogin() {
        LoginActivity login = loginScreen(start());
        TestApp.tap(login.findViewById(R.id.forgot_password_button));
        return TestApp.follow(login, ChangePassActivity.class);
    }

    private static void fill(ChangePassActivity screen, String first, String second, String third) {
        TestApp.type(screen, R.id.edt_first_input, first);
        TestApp.type(screen, R.id.edt_second_input, second);
        TestApp.type(screen, R.id.edt_third_input, third);
        TestApp.tap(screen.findViewById(R.id.btn_submit));
    }

    /** A forgotten password: name, phone tail and captcha give the SMS step, then code and new password. */
    private static void reset(ChangePassActivity screen, int smsStep, String password) {
        TestApp.type(screen, R.id.edt_first_input, "zhangsan");
        TestApp.type(screen, R.id.edt_second_input, "0001");
        typeCaptcha(screen, R.id.edt_third_input);
        TestApp.tap(screen.findViewById(R.id.btn_submit));
        // The screen switches to the SMS step only after the server accepts name, tail and
        // captcha, and the captcha image is hidden from then on.
        TestApp.waitUntil(() -> screen.passChangeType == smsStep);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_verify_img).getVisibility());
        // The code is requested here before sms reads it for the account's phone, 13800000001.
        TestApp.tap(screen.findViewById(R.id.btn_refresh));
        fill(screen, sms("13800000001"), password, password);
        TestApp.waitUntil(screen::isFinishing);
    }

    private static State.User user(String name) {
        return StubServer.state().userByNameOrPhone(name);
    }

    @Test
    public void aForgottenLoginPasswordIsResetWithTheSmsCode() {
        ChangePassActivity forgot = forgotFromLogin();
        // A login reset from the login screen goes through step 6 and stores the new password on
        // the server.
        reset(forgot, 6, "reset1234");
        assertEquals("登录密码已重置", getTextOfLatestToast());
        assertEquals("reset1234", user("zhangsan").password);
    }

    @Test
    public void aForgottenPayPasswordIsResetFromTheChangeScreen() {
        ChangePassActivity change = fromSafeCentre("zhangsan", R.id.safe_center_pay_pass);
        // layout_option switches the change screen to recovering the pay password, which then uses
        // step 7.
        TestApp.tap(change.findViewById(R.id.layout_option));
        assertTrue(TestApp.texts(change.getWindow().getDecorView()).contains("找回交易密码"));
        reset(change, 7, "pay98765");
        assertEquals("pay98765", user("zhangsan").pay_password);
    }

    @Test
    public void theLoginPasswordIsChanged() {
        ChangePassActivity change = fromSafeCentre("zhangsan", R.id.safe_center_login_pass);
        fill(change, "abc12345", "new12345", "new12345");
        TestApp.waitUntil(change::isFinishing);
        assertEquals("密码修改成功", getTextOfLatestToast());
        assertEquals("new12345", user("zhangsan").password);
    }

    @Test
    public void aFirstPayPasswordIsSetWithTheLoginPassword() {
        // lisi has no pay password, so the screen opens in mode 5 and asks for the login password
        // first.
        ChangePassActivity set = fromSafeCentre("lisi", R.id.safe_center_pay_pass);
        assertEquals(5, set.passChangeType);
        fill(set, "abc12345", "pay55555", "pay55555");
        TestApp.waitUntil(set::isFinishing);
        assertEquals("pay55555", user("lisi").pay_password);
        // Both cached beans are updated locally, and the safety centre shows "已设置" once it is
        // resumed.
        assertTrue(PelneroBaseApplication.getSafetyBean().paypass.has_paypass);
        assertTrue(PelneroBaseApplication.getLogInBean().user_verify.pin_pass);
        TestApp.back(safe, set);
        assertEquals("已设置", ((TextView) safe.findViewById(R.id.safe_center_pay_status)).getText().toString());
    }

    @Test
    public void thePayPasswordIsChanged() {
        ChangePassActivity change = fromSafeCentre("zhangsan", R.id.safe_center_pay_pass);
        // zhangsan already has a pay password, so the screen opens in mode 2 and checks the old
        // one, pay12345.
        assertEquals(2, change.passChangeType);
        fill(change, "pay12345", "pay66666", "pay66666");
        TestApp.waitUntil(change::isFinishing);
        assertEquals("pay66666", user("zhangsan").pay_password);
    }

    @Test
    public void badPasswordsAreStoppedHereOrRefusedByTheServer() {
        ChangePassActivity change = fromSafeCentre("zhangsan", R.id.safe_center_login_pass);
        // Too short a password (7 characters, against 8 to 16) and a mismatch are refused on the
        // screen at once; a wrong old password needs the server's answer, hence the wait. The
        // stored password never changes.
        fill(change, "abc12345", "new1234", "new1234");
        assertEquals("新密码须为8-16位", getTextOfLatestToast());
        fill(change, "abc12345", "new12345", "new54321");
        assertEquals("两次输入的密码不一致", getTextOfLatestToast());
        fill(change, "abc99999", "new12345", "new12345");
        TestApp.waitUntil(() -> "原密码错误".equals(getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        assertEquals("abc12345", user("zhangsan").password);
    }

    @Test
    public void aWrongPhoneTailIsRefusedWithANewCaptcha() {
        ChangePassActivity forgot = forgotFromLogin();
        // The current captcha key is kept so the test can see it replaced after the refusal.
        String uncode = PelneroBaseApplication.getVerificationCode();
        TestApp.type(forgot, R.id.edt_first_input, "zhangsan");
        // The phone number for this account ends 0001, so 0002 is refused.
        TestApp.type(forgot, R.id.edt_second_input, "0002");
        typeCaptcha(forgot, R.id.edt_third_input);
        TestApp.tap(forgot.findViewById(R.id.btn_submit));
        TestApp.waitUntil(() -> "手机号后四位不正确".equals(getTextOfLatestToast()));
        TestApp.waitUntil(() -> !uncode.equals(PelneroBaseApplication.getVerificationCode()));
        // The screen stays on its first step with the captcha field emptied.
        assertEquals(3, forgot.passChangeType);
        assertEquals("", text(forgot, R.id.edt_third_input));
    }
}
