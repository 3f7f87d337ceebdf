/*
 * Robolectric tests of adding a bank card. Most open AddBankActivity from the safety centre's bank
 * tab, and one opens it from the recharge card list. openAddBank waits for the bank list so the
 * pickers have data. fillForm makes the same three picker choices and types the number and branch,
 * and assertRefused checks that a submission ends in a given toast without closing the screen.
 * Results are read back from the stub server's card records through SafetyFlow.cards and from what
 * the bank tab shows afterwards.
 */
package com.pelnero.application.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.recharge.RechargeAddMoneyActivity;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Adding a bank card from the bank tab of the safety centre (bank list, province and city pickers, SMS code). */
@RunWith(RobolectricTestRunner.class)
public class AddBankActivityTest {

    /** lisi passes the real-name check, then binds a first card, which the bank tab then lists. */
    @Test
    public void addsACardThatTheBankTabThenLists() {
        // lisi has no real name yet (see needsTheRealNameFirst), so the check is passed first; the
        // add screen then shows the certified name.
        SafeCenterActivity center = SafetyFlow.safeCenter("lisi");
        TestApp.type(center, R.id.real_name_field, "李四");
        TestApp.type(center, R.id.real_id_field, "110101199503071245");
        center.findViewById(R.id.btn_submit).performClick();
        TestApp.waitUntil(() -> "实名认证成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checking the radio with id change_login_password_activity is how these tests reach the
        // bank tab.
        center.tabGroup.check(R.id.change_login_password_activity);
        TestApp.pass(100);
        AddBankActivity add = openAddBank(center);
        assertEquals("李四", ((TextView) add.findViewById(R.id.textview_card_name)).getText().toString());

        fillForm(add, "6217000010001234567", "南京新街口支行");
        add.findViewById(R.id.textview_verifyCode).performClick();
        TestApp.waitUntil(() -> StubServer.sms("13800000002") != null);
        TestApp.type(add, R.id.edittext_smsCode, StubServer.sms("13800000002"));
        add.findViewById(R.id.button_submit).performClick();
        TestApp.waitUntil(add::isFinishing);

        // fillForm's picks come out as bank mark ccb, province 江苏 and city 无锡. Under 江苏, city
        // index 1 is 无锡 and index 0 is 南京, as BankDetailsActivityTest shows. As lisi's only card,
        // it is made the default.
        State.Card card = SafetyFlow.cards("lisi").get(0);
        assertEquals("ccb", card.bank_mark);
        assertEquals("江苏", card.bank_province);
        assertEquals("无锡", card.bank_city);
        assertEquals("南京新街口支行", card.bank_address);
        assertEquals(1, card.default_card);
        TestApp.back(center, add);
        TextView count = (TextView) center.findViewById(R.id.safe_center_bank_count_tv);
        TestApp.waitUntil(() -> "1".contentEquals(count.getText()));
        // The listed number keeps the first and last four digits of 6217000010001234567.
        assertTrue(TestApp.texts(center.getWindow().getDecorView()).contains("6217 **** **** 4567"));
    }

    /** The card number needs 15 to 19 digits, the branch more than letters and digits, the city a province, the code 6 digits and the one sent. */
    @Test
    public void checksTheCardBranchAndCode() {
        SafeCenterActivity center = SafetyFlow.safeCenter("zhangsan");
        center.tabGroup.check(R.id.change_login_password_activity);
        TestApp.pass(100);
        AddBankActivity add = openAddBank(center);
        add.findViewById(R.id.textview_bank_city).performClick();
        // The city picker is refused until a province is chosen, which is why fillForm picks the
        // province first.
        assertEquals("请先选择开户省份", ShadowToast.getTextOfLatestToast());

        // This number has 14 digits, one short of the 15 needed.
        fillForm(add, "62170000100012", "南京新街口支行");
        assertRefused(add, "请输入正确的银行卡号");
        fillForm(add, "6217000010001234567", "Branch01");
        assertRefused(add, "支行名称不能只有字母和数字");
        fillForm(add, "6217000010001234567", "南京新街口支行");
        // The card and branch are valid here, so only the five-digit code is at fault.
        TestApp.type(add, R.id.edittext_smsCode, "12345");
        assertRefused(add, "请输入6位短信验证码");

        add.findViewById(R.id.textview_verifyCode).performClick();
        TestApp.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        // The test types whichever of 000000 and 111111 differs from the code sent, so the code is
        // wrong whatever the stub issued.
        TestApp.type(add, R.id.edittext_smsCode, StubServer.sms("13800000001").equals("000000") ? "111111" : "000000");
        add.findViewById(R.id.button_submit).performClick();
        TestApp.waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // zhangsan keeps the two cards the stub starts with; none of the refused submits added
        // one.
        assertEquals(2, SafetyFlow.cards("zhangsan").size());
    }

    /** The add button of the recharge card list opens the short form (no SMS code, security/addbank), then the recharge. */
    @Test
    public void addsACardForARecharge() {
        Activity main = SafetyFlow.mineTab("zhangsan");
        main.findViewById(R.id.rl_transaction).performClick();
        FundDetailsActivity funds = TestApp.follow(main, FundDetailsActivity.class);
        TestApp.waitUntil(() -> funds.fundDetails != null);
        funds.findViewById(R.id.btn_charge).performClick();
        ChangeDeaultCardActivity cards = TestApp.follow(funds, ChangeDeaultCardActivity.class);
        TestApp.waitUntil(() -> cards.cardAdapter != null);
        // Row 1's bind button is the way into the add screen from the recharge list.
        SafetyFlow.row(cards, R.id.listView_cards, 1).findViewById(R.id.bankcard_bind).performClick();
        AddBankActivity add = TestApp.follow(cards, AddBankActivity.class);
        TestApp.waitUntil(() -> add.bankList != null);
        // The stub offers four banks, and fillForm's bank pick at position 2 needs at least three.
        assertEquals(4, add.bankList.size());

        fillForm(add, "6217000010001234567", "南京新街口支行");
        // No SMS code is typed, because this path submits without one.
        add.findViewById(R.id.button_submit).performClick();
        TestApp.waitUntil(add::isFinishing);
        // The new card is zhangsan's third and is marked as allowed for recharge; the add screen
        // then starts the recharge with its id.
        State.Card card = SafetyFlow.cards("zhangsan").get(2);
        assertEquals(1, card.allow_recharge);
        Intent recharge = shadowOf(add).getNextStartedActivity();
        assertEquals(RechargeAddMoneyActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(card.id, recharge.getStringExtra("bank_id"));
    }

    /** Without a real name the bank tab does not open the add screen. */
    @Test
    public void needsTheRealNameFirst() {
        SafeCenterActivity center = SafetyFlow.safeCenter("lisi");
        center.tabGroup.check(R.id.change_login_password_activity);
        TestApp.pass(100);
        center.findViewById(R.id.item_bank_add_button).performClick();
        assertEquals("请先完成实名认证再添加银行卡", ShadowToast.getTextOfLatestToast());
    }

    private static AddBankActivity openAddBank(SafeCenterActivity center) {
        center.findViewById(R.id.item_bank_add_button).performClick();
        AddBankActivity add = TestApp.follow(center, AddBankActivity.class);
        // bankList is set once the banks load, and the pickers in fillForm need it.
        TestApp.waitUntil(() -> add.bankList != null);
        return add;
    }

    /** Picks 建设银行, 江苏, 无锡 and types the card number and branch. */
    private static void fillForm(AddBankActivity add, String number, String branch) {
        // Each pick is by position in the picker: bank 2, province 9, city 1.
        add.findViewById(R.id.textview_bank_name).performClick();
        SafetyFlow.pick(2);
        add.findViewById(R.id.textview_bank_province).performClick();
        SafetyFlow.pick(9);
        add.findViewById(R.id.textview_bank_city).performClick();
        SafetyFlow.pick(1);
        TestApp.type(add, R.id.edittext_cardNumber, number);
        TestApp.type(add, R.id.edittext_branch, branch);
    }

    private static void assertRefused(Activity add, String toast) {
        // The toast is reset first so that a toast left by an earlier step cannot satisfy the
        // check.
        ShadowToast.reset();
        add.findViewById(R.id.button_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }
}
