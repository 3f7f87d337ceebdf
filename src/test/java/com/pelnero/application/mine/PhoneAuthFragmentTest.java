/*
 * Runs the phone tab through its two steps against the stub server, which records each SMS code it
 * sends. sendCodeAndSubmit types a phone, asks for a code, waits until the stub holds one, types
 * it back and submits. The submit label tells which step the tab is on: "下一步" for the old phone,
 * "绑定" for the new one. Between the two sends the clock is moved on 61000 ms. Invalid input is
 * refused on the phone, without any SMS, while a wrong code is refused by the server.
 */
package com.pelnero.application.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The phone tab of the safety centre: the old phone and its SMS code, then the new phone and its code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAuthFragmentTest {

    @Test
    public void changesTheBoundPhone() {
        SafeCenterActivity center = SafetyFlow.safeCenter("zhangsan");
        center.tabGroup.check(R.id.phone_after_realname_authentication);
        TextView submit = (TextView) center.findViewById(R.id.phone_auth_submit);
        // Step 1 uses the seeded current phone; the label turning to "绑定" shows the server
        // accepted its code.
        sendCodeAndSubmit(center, "13800000001");
        TestApp.waitUntil(() -> "绑定".contentEquals(submit.getText()));

        // The clock moves on 61000 ms before the second code is requested.
        TestApp.pass(61000);
        sendCodeAndSubmit(center, "13900000009");
        // After binding, the label returns to "下一步". Both the server copy and the tab's
        // current-phone text hold the new number.
        TestApp.waitUntil(() -> "下一步".contentEquals(submit.getText()));
        assertEquals("13900000009", SafetyFlow.server("zhangsan").phone);
        assertEquals("13900000009", ((TextView) center.findViewById(R.id.phone_auth_current)).getText().toString());
    }

    /** Opened offline the centre has no safety info; a phone change once back online still completes. */
    @Test
    public void changesThePhoneWhenTheCentreOpenedOffline() {
        SafeCenterActivity center = SafetyFlow.safeCenterOpenedOffline("zhangsan");
        center.tabGroup.check(R.id.phone_after_realname_authentication);
        sendCodeAndSubmit(center, "13800000001");
        TestApp.waitUntil(() -> "绑定".contentEquals(((TextView) center.findViewById(R.id.phone_auth_submit)).getText()));
        TestApp.pass(61000);
        sendCodeAndSubmit(center, "13900000009");
        // With no safety info loaded, the change is checked through the phone stored in the
        // signed-in bean.
        TestApp.waitUntil(() -> "13900000009".equals(PelneroBaseApplication.getLogInBean().user_phone));
    }

    /** A phone needs 11 digits and a code 6; a wrong code is refused by the server and step 1 stays. */
    @Test
    public void needsAWellFormedPhoneAndTheRightCode() {
        SafeCenterActivity center = SafetyFlow.safeCenter("zhangsan");
        center.tabGroup.check(R.id.phone_after_realname_authentication);
        // Ten digits fail the length check: a toast is shown and the stub records no SMS for that
        // number.
        TestApp.type(center, R.id.phone_auth_phone, "1380000000");
        center.findViewById(R.id.phone_auth_send_code).performClick();
        assertEquals("请输入正确的11位手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.sms("1380000000"));

        TestApp.type(center, R.id.phone_auth_phone, "13800000001");
        // A 5-digit code is refused on the phone before any request is sent.
        TestApp.type(center, R.id.phone_auth_code, "12345");
        center.findViewById(R.id.phone_auth_submit).performClick();
        assertEquals("请输入6位短信验证码", ShadowToast.getTextOfLatestToast());

        center.findViewById(R.id.phone_auth_send_code).performClick();
        TestApp.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        // Chooses a code sure to differ from the one sent: if the SMS was "000000", "111111" is
        // used.
        String wrong = StubServer.sms("13800000001").equals("000000") ? "111111" : "000000";
        TestApp.type(center, R.id.phone_auth_code, wrong);
        center.findViewById(R.id.phone_auth_submit).performClick();
        TestApp.waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses the code, the label still reads "下一步", so the tab stays on step
        // 1.
        assertEquals("下一步", ((TextView) center.findViewById(R.id.phone_auth_submit)).getText().toString());
    }

    private static void sendCodeAndSubmit(SafeCenterActivity center, String phone) {
        TestApp.type(center, R.id.phone_auth_phone, phone);
        center.findViewById(R.id.phone_auth_send_code).performClick();
        // Sending is asynchronous, so the code is read only once the stub has recorded it.
        TestApp.waitUntil(() -> StubServer.sms(phone) != null);
        TestApp.type(center, R.id.phone_auth_code, StubServer.sms(phone));
        center.findViewById(R.id.phone_auth_submit).performClick();
    }
}
