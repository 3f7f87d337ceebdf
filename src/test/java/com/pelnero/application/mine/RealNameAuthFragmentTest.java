package com.pelnero.application.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.stub.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The real-name tab of the safety centre. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthFragmentTest {

    @Test
    public void storesAndShowsTheRealName() {
        SafeCenterActivity center = SafetyFlow.safeCenter("lisi");
        verifyLisi(center);

        State.User lisi = SafetyFlow.server("lisi");
        assertEquals("李四", lisi.real_name);
        assertEquals("110101199503071245", lisi.idcard);
        // The submit button is hidden once the name is verified.
        assertEquals(View.GONE, center.findViewById(R.id.btn_submit).getVisibility());
        assertTrue(TestApp.texts(center.getWindow().getDecorView()).contains("李四"));
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opened offline the centre has no safety info; verifying once back online still stores the name. */
    @Test
    public void verifiesWhenTheCentreOpenedOffline() {
        SafeCenterActivity center = SafetyFlow.safeCenterOpenedOffline("lisi");
        verifyLisi(center);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An empty name, and id card numbers the app's check turns down (one for each of its ways: a
     * length neither 18 nor 15, an 18-digit number with a day out of range, a 15-digit one with a
     * month out of range), stay on the phone.
     */
    @Test
    public void refusesAnEmptyNameAndBadIdCardNumbers() {
        SafeCenterActivity center = SafetyFlow.safeCenter("lisi");
        // With only the id filled in, the empty name is reported.
        TestApp.type(center, R.id.real_id_field, "110101199503071245");
        center.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        TestApp.type(center, R.id.real_name_field, "李四");
        // 17 characters, then day 32, then month 13 in the 15-digit form.
        for (String bad : new String[] {"11010119950307124", "110101199503321245", "110101951307124"}) {
            // The reset makes each assertion see this pass's toast and not the previous one.
            ShadowToast.reset();
            TestApp.type(center, R.id.real_id_field, bad);
            center.findViewById(R.id.btn_submit).performClick();
            assertEquals(bad, "身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        }
        // A lowercase final x is taken, and the server stores it uppercase.
        TestApp.type(center, R.id.real_id_field, "11010119950307124x");
        center.findViewById(R.id.btn_submit).performClick();
        TestApp.waitUntil(() -> PelneroBaseApplication.getLogInBean().user_verify.real_name);
        assertEquals("11010119950307124X", SafetyFlow.server("lisi").idcard);
    }

    /** Fills in lisi's name and id card number and submits them, until the app takes the result. */
    private static void verifyLisi(SafeCenterActivity center) {
        TestApp.type(center, R.id.real_name_field, "李四");
        TestApp.type(center, R.id.real_id_field, "110101199503071245");
        center.findViewById(R.id.btn_submit).performClick();
        // Verification goes through the server, so the test waits for the bean to record it.
        TestApp.waitUntil(() -> PelneroBaseApplication.getLogInBean().user_verify.real_name);
    }
}
