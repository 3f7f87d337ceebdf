/*
 * Drives the sign-up flow against the stub server. Before each test, the app is started, the login
 * screen is opened and the test taps through to the first sign-up screen. Name, phone and captcha
 * there lead to the second screen, where the SMS code and password finish the sign-up. The tests
 * check the agreement link, the code button's countdown, and the sign-in and gesture lock that
 * follow. They also check the refusals for a frozen account, a taken name, a lost connection and
 * incomplete input. Assertions read the stub server's state and the sign-in and captcha values the
 * application stores.
 */
package com.pelnero.application.signinregister;

import static com.pelnero.application.signinregister.SignInSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.mine.GestureLockActivity;
import com.pelnero.application.more.PelneroWebViewActicity;
import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PelneroRegistActivityTest {
    /**
     * The first sign-up screen, opened afresh before each test; the helpers and the field checks
     * in incompleteStepsAreNotSent all type into it.
     */
    private PelneroRegistActivity one;

    @Before
    public void openRegistration() {
        LoginActivity login = loginScreen(start());
        TestApp.tap(login.findViewById(R.id.login_regist_button));
        one = TestApp.follow(login, PelneroRegistActivity.class);
    }

    private void fillStepOne(String name, String phone) {
        TestApp.type(one, R.id.username_edit, name);
        TestApp.type(one, R.id.userphone_edit, phone);
        // The captcha is typed last, once the stub has an answer for the uncode the app stored, so
        // step one always carries a correct captcha and a refusal comes from the name or phone.
        typeCaptcha(one, R.id.usercode_edit);
        TestApp.tap(one.findViewById(R.id.regist_next_one_button));
    }

    private PelneroRegistActivityTwo stepTwo(String name, String phone) {
        fillStepOne(name, phone);
        // A refused step one starts nothing, so this waits for a started intent before following
        // it to the second screen.
        TestApp.waitUntil(() -> shadowOf(one).peekNextStartedActivity() != null);
        return TestApp.follow(one, PelneroRegistActivityTwo.class);
    }

    @Test
    public void registersInTwoStepsThenSignsInAndSetsAGesture() {
        PelneroRegistActivityTwo two = stepTwo("xiaoming", "13900000009");
        TestApp.tap(two.findViewById(R.id.regist_protocol_button));
        Intent agreement = shadowOf(two).getNextStartedActivity();
        assertEquals(PelneroWebViewActicity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra("key_url").endsWith("html/protocol.html"));

        TestApp.tap(two.findViewById(R.id.phone_code_view));
        // The stub records the code it texted to this phone; sms waits until that record exists.
        String code = sms("13900000009");
        // After the tap the send button turns into a countdown; its text reaching 59s shows the
        // count has started.
        TestApp.waitUntil(() -> text(two, R.id.send_verifi_code_button).equals("59s"));
        TestApp.tap(two.findViewById(R.id.phone_code_view)); // no second code while counting down
        // Sixty seconds of clock later the countdown has run out and the button's text is the one
        // asserted next.
        TestApp.pass(60000);
        assertEquals("重新获取", text(two, R.id.send_verifi_code_button));
        TestApp.type(two, R.id.regist_password_edit, "newpass123");
        TestApp.type(two, R.id.input_phone_captcha_edit, code);
        TestApp.tap(two.findViewById(R.id.regist_complete_button));
        TestApp.waitUntil(two::isFinishing);
        // Finishing the sign-up also signs in: the token the app keeps equals the one the stub
        // holds for the new user.
        assertEquals(StubServer.state().userByNameOrPhone("xiaoming").token,
                PelneroBaseApplication.getLogInBean().token);

        GestureLockActivity lock = TestApp.follow(two, GestureLockActivity.class);
        // Cells 0, 3, 6 and 7 are the left column top to bottom, then the bottom middle. The
        // stored form is row-column pairs joined by &, so cell 7 (row 2, column 1) becomes
        // 002-001. The same pattern is drawn twice, and only then is the stored value checked.
        draw(lock, 0, 3, 6, 7);
        draw(lock, 0, 3, 6, 7);
        assertEquals("000-000&001-000&002-000&002-001", PelneroBaseApplication.getGestureLock());
        assertEquals(PelneroMainActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFrozenAccountsPhoneEndsTheRegistration() {
        // The stub's answer for this phone ends the flow: the screen closes with the
        // frozen-account toast and nothing is signed in.
        PelneroRegistActivityTwo two = stepTwo("xiaohong", "13800000003");
        TestApp.tap(two.findViewById(R.id.phone_code_view));
        TestApp.type(two, R.id.input_phone_captcha_edit, sms("13800000003"));
        TestApp.type(two, R.id.regist_password_edit, "newpass123");
        TestApp.tap(two.findViewById(R.id.regist_complete_button));
        TestApp.waitUntil(two::isFinishing);
        assertEquals("账户已冻结", getTextOfLatestToast());
        assertFalse(PelneroBaseApplication.isAccountSignIn());
    }

    @Test
    public void aLostConnectionAtStepTwoEndsTheLoadingAndSaysSo() {
        PelneroRegistActivityTwo two = stepTwo("xiaoming", "13900000009");
        // Any six-digit code will do here, since the server is stopped before the request goes
        // out.
        TestApp.type(two, R.id.input_phone_captcha_edit, "123456");
        TestApp.type(two, R.id.regist_password_edit, "newpass123");
        ShadowChoreographer.setPaused(true); // the loading dialog spins on (see PelneroMainActivityTest)
        StubServer.stop();
        try {
            TestApp.tap(two.findViewById(R.id.regist_complete_button));
            // passUntil moves the clock on step by step until the network-error toast shows; the
            // finally starts the stub again so later tests have a server.
            TestApp.passUntil(() -> "网络异常，请稍后再试".equals(getTextOfLatestToast()));
        } finally {
            StubServer.start();
        }
        // The failure closes the loading dialog as well as showing the toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTakenNameIsRefusedWithANewCaptcha() {
        // Captured before step one, so a reloaded captcha can be recognised by its changed uncode.
        String uncode = PelneroBaseApplication.getVerificationCode();
        fillStepOne("zhangsan", "13900000009");
        TestApp.waitUntil(() -> "用户名已被注册".equals(getTextOfLatestToast()));
        TestApp.waitUntil(() -> !uncode.equals(PelneroBaseApplication.getVerificationCode()));
        // After the refusal no second screen has been started.
        assertNull(shadowOf(one).peekNextStartedActivity());
    }

    @Test
    public void incompleteStepsAreNotSent() {
        // Each row is name, phone and the toast expected. No captcha is ever typed, so the last
        // row, with a name and an 11-digit phone, fails on the captcha. The third row's phone has
        // only 10 digits.
        String[][] steps = {{"", "", "请输入账号"}, {"xiaoming", "", "请输入手机号"},
            {"xiaoming", "1390000000", "请输入正确的手机号"}, {"xiaoming", "13900000009", "请输入验证码"}};
        for (String[] step : steps) {
            TestApp.type(one, R.id.username_edit, step[0]);
            TestApp.type(one, R.id.userphone_edit, step[1]);
            TestApp.tap(one.findViewById(R.id.regist_next_one_button));
            // The toast is read straight after the tap, so each of these checks happens on the
            // screen itself before anything is sent.
            assertEquals(step[2], getTextOfLatestToast());
        }
        PelneroRegistActivityTwo two = stepTwo("xiaoming", "13900000009");
        TestApp.type(two, R.id.regist_password_edit, "pass123");
        TestApp.tap(two.findViewById(R.id.regist_complete_button));
        // pass123 has 7 characters, below the 8-16 range; newpass123 has 10.
        assertEquals("密码须为8-16位", getTextOfLatestToast());
        TestApp.type(two, R.id.regist_password_edit, "newpass123");
        TestApp.type(two, R.id.input_phone_captcha_edit, "12345");
        TestApp.tap(two.findViewById(R.id.regist_complete_button));
        // A five-digit code is refused for its length, while the six-digit codes used in the other
        // tests pass this check.
        assertEquals("验证码位数不正确", getTextOfLatestToast());
    }
}
