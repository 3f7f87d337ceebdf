/*
 * Checks the safety centre opened from the mine tab: its tabs show the masked id and phone and the
 * bank cards. Prompts from fund details must open the centre on the tab for the missing step. lisi
 * starts without a real name, so the prompts lead to the real-name tab. After the test fills name,
 * id card and pay password into stub state, requestMemberCenter refetches them into the bean, and
 * the prompt then leads to the card tab.
 */
package com.pelnero.application.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.network.ApiClient;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The safety centre: reached from the mine tab and from the prompts, and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class SafeCenterActivityTest {

    @Test
    public void showsTheSafetyInfoOnItsTabs() {
        SafeCenterActivity center = SafetyFlow.safeCenter("zhangsan");
        View root = center.getWindow().getDecorView();
        // The id card number appears masked, with only its first and last four characters visible.
        assertTrue(TestApp.texts(root).containsAll(List.of("张三", "1101**********1234")));

        center.tabGroup.check(R.id.phone_after_realname_authentication);
        TestApp.pass(100);
        assertTrue(TestApp.texts(root).contains("138****0001"));

        center.tabGroup.check(R.id.change_login_password_activity);
        TestApp.pass(100);
        List<String> texts = TestApp.texts(root);
        // Two cards are counted, and the default-card label comes before the bank name in screen
        // order.
        assertEquals("2", ((TextView) center.findViewById(R.id.safe_center_bank_count_tv)).getText().toString());
        assertTrue(texts.indexOf("默认卡") < texts.indexOf("招商银行"));
    }

    /** Each prompt opens the safety centre on the step that is missing. */
    @Test
    public void promptsOpenTheMissingStep() {
        Activity main = SafetyFlow.mineTab("lisi");
        main.findViewById(R.id.rl_transaction).performClick();
        FundDetailsActivity funds = TestApp.follow(main, FundDetailsActivity.class);
        // The buttons are pressed only after fund details have loaded, because the prompts depend
        // on them.
        TestApp.waitUntil(() -> funds.fundDetails != null);

        funds.findViewById(R.id.btn_withdraw).performClick();
        SafetyFlow.answer("去设置");
        SafeCenterActivity center = TestApp.follow(funds, SafeCenterActivity.class);
        TestApp.pass(100);
        // Withdrawing without a real name prompts "去设置", which opens the real-name tab.
        assertEquals(R.id.real_name_authentication, center.tabGroup.getCheckedRadioButtonId());

        funds.findViewById(R.id.btn_charge).performClick();
        SafetyFlow.answer("立即前往");
        center = TestApp.follow(funds, SafeCenterActivity.class);
        TestApp.pass(100);
        assertEquals(R.id.real_name_authentication, center.tabGroup.getCheckedRadioButtonId());
        // Charging prompts too and lands on the same tab, with its submit button shown.
        assertEquals(View.VISIBLE, center.findViewById(R.id.btn_submit).getVisibility());

        synchronized (StubServer.class) {
            State.User lisi = StubServer.state().userByNameOrPhone("lisi");
            lisi.real_name = "李四";
            lisi.idcard = "110101199503071245";
            lisi.pay_password = "pay54321";
        }
        ApiClient.getInstance().requestMemberCenter();
        // The bean reflects the new state only after requestMemberCenter returns, so the test
        // waits for pin_pass.
        TestApp.waitUntil(() -> PelneroBaseApplication.getLogInBean().user_verify.pin_pass);
        funds.findViewById(R.id.btn_charge).performClick();
        SafetyFlow.answer("立即前往");
        center = TestApp.follow(funds, SafeCenterActivity.class);
        TestApp.pass(100);
        // With name and pay password set, the missing step is a bank card: the card tab opens with
        // its add button visible.
        assertEquals(R.id.change_login_password_activity, center.tabGroup.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, center.findViewById(R.id.item_bank_add_button).getVisibility());
    }
}
