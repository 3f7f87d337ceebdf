package com.pelnero.application.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.signinregister.ChangePassActivity;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The safety centre: reached from the mine tab and from the prompts, its tabs and its password tab. */
@RunWith(RobolectricTestRunner.class)
public class SafeCenterActivityTest {

    @Test
    public void showsTheSafetyInfoOnItsTabs() {
        SafeCenterActivity center = SafetyFlow.safeCenter("zhangsan").get();
        View root = center.getWindow().getDecorView();
        assertTrue(TestApp.texts(root).containsAll(List.of("张三", "1101**********1234")));

        center.tabGroup.check(R.id.phone_after_realname_authentication);
        TestApp.pass(100);
        assertTrue(TestApp.texts(root).contains("138****0001"));

        center.tabGroup.check(R.id.change_login_password_activity);
        TestApp.pass(100);
        List<String> texts = TestApp.texts(root);
        assertEquals("2", ((TextView) center.findViewById(R.id.safe_center_bank_count_tv)).getText().toString());
        assertTrue(texts.indexOf("默认卡") < texts.indexOf("招商银行"));
    }

    /** Each prompt opens the safety centre on the step that is missing. */
    @Test
    public void promptsOpenTheMissingStep() {
        Activity main = SafetyFlow.mineTab("lisi");
        main.findViewById(R.id.rl_transaction).performClick();
        FundDetailsActivity funds = TestApp.follow(main, FundDetailsActivity.class);
        TestApp.waitUntil(() -> funds.fundDetails != null);

        funds.findViewById(R.id.btn_withdraw).performClick();
        SafetyFlow.answer("去设置");
        SafeCenterActivity center = TestApp.follow(funds, SafeCenterActivity.class);
        TestApp.pass(100);
        assertEquals(R.id.real_name_authentication, center.tabGroup.getCheckedRadioButtonId());

        funds.findViewById(R.id.btn_charge).performClick();
        SafetyFlow.answer("立即前往");
        center = TestApp.follow(funds, SafeCenterActivity.class);
        TestApp.pass(100);
        assertEquals(R.id.real_name_authentication, center.tabGroup.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, center.findViewById(R.id.btn_submit).getVisibility());

        synchronized (StubServer.class) {
            State.User lisi = StubServer.state().userByNameOrPhone("lisi");
            lisi.real_name = "李四";
            lisi.idcard = "110101199503071245";
            lisi.pay_password = "pay54321";
        }
        ApiClient.getInstance().requestMemberCenter();
        TestApp.waitUntil(() -> PelneroBaseApplication.getLogInBean().user_verify.pin_pass);
        funds.findViewById(R.id.btn_charge).performClick();
        SafetyFlow.answer("立即前往");
        center = TestApp.follow(funds, SafeCenterActivity.class);
        TestApp.pass(100);
        assertEquals(R.id.change_login_password_activity, center.tabGroup.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, center.findViewById(R.id.item_bank_add_button).getVisibility());
    }

    /** A first pay password is set (type 5), then it is changed (type 2); login password type 1, gesture type 2. */
    @Test
    public void passwordTabOpensThePasswordScreens() {
        ActivityController<SafeCenterActivity> controller = SafetyFlow.safeCenter("lisi");
        SafeCenterActivity center = controller.get();
        center.tabGroup.check(R.id.change_payment_password_control);
        TestApp.pass(100);
        TextView status = (TextView) center.findViewById(R.id.safe_center_pay_status);
        assertEquals("未设置", status.getText().toString());

        center.findViewById(R.id.safe_center_pay_pass).performClick();
        ChangePassActivity pass = TestApp.follow(center, ChangePassActivity.class);
        assertEquals(5, pass.getIntent().getIntExtra("ezuabo_changepass_type", 0));
        SafetyFlow.type(pass, R.id.edt_first_input, "abc12345");
        SafetyFlow.type(pass, R.id.edt_second_input, "pay54321");
        SafetyFlow.type(pass, R.id.edt_third_input, "pay54321");
        pass.findViewById(R.id.btn_submit).performClick();
        TestApp.waitUntil(pass::isFinishing);
        assertEquals("pay54321", SafetyFlow.server("lisi").pay_password);
        SafetyFlow.back(controller, pass);
        assertEquals("已设置", status.getText().toString());

        assertEquals(2, started(center, R.id.safe_center_pay_pass).getIntExtra("ezuabo_changepass_type", 0));
        assertEquals(1, started(center, R.id.safe_center_login_pass).getIntExtra("ezuabo_changepass_type", 0));
        Intent gesture = started(center, R.id.safe_center_gesture);
        assertEquals(GestureLockActivity.class.getName(), gesture.getComponent().getClassName());
        assertEquals(2, gesture.getIntExtra("ezuabo_gesture_type", 0));
    }

    private static Intent started(Activity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
