/*
 * Robolectric tests of the withdraw screen for zhangsan against the stub server. One test reaches
 * the screen through the mine tab, funds screen and card picker, and the others build it directly
 * with card(). Each test calls TestApp.prepare() and signs in, then waits for capitalInfo to load
 * before typing. It then checks the amount and fee fields, the toasts and, under the StubServer
 * class lock, the balance and ledger the stub records. submit() holds the SMS-code, pay-password
 * and confirm-dialog steps that both submitting tests share.
 */
package com.pelnero.application.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.mine.ChangeDeaultCardActivity;
import com.pelnero.application.mine.FundDetailsActivity;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest {

    @Test
    public void withdrawingToACardTakesTheAmountAndItsFee() {
        TestApp.prepare();
        TestApp.signIn("zhangsan");
        Activity main = ProjectDetailsActivityTest.start();
        Touch.tab(main, 2);
        Touch.tapText(main.getWindow().getDecorView(), "我的资金");
        Activity funds = TestApp.follow(main, FundDetailsActivity.class);
        TestApp.tap(funds.findViewById(R.id.btn_withdraw));
        Activity cards = TestApp.follow(funds, ChangeDeaultCardActivity.class);
        // The picker loads its cards asynchronously, so the test waits for the bank name to appear
        // before tapping it.
        TestApp.waitUntil(() -> TestApp.texts(cards.getWindow().getDecorView()).contains("工商银行"));
        Touch.tapText(cards.getWindow().getDecorView(), "工商银行");
        WithDrawActivity withdraw = TestApp.follow(cards, WithDrawActivity.class);
        TestApp.waitUntil(() -> withdraw.capitalInfo != null);
        // 50,074.93 is the most that can go out: with its fee of 50.07 it adds up to the 50125.00
        // balance the third test checks.
        assertTrue(TestApp.texts(withdraw.getWindow().getDecorView()).containsAll(List.of("50,074.93", "张三")));

        withdraw.amountInput.setText("10000");
        // Both fees asserted in this file are a thousandth of the amount, rounded to cents: 10000
        // gives 10.00 and 50074.93 gives 50.07.
        assertEquals("10.00", withdraw.feeLabelView.getText().toString());
        submit(withdraw, "pay12345");
        TestApp.waitUntil(() -> "提现申请已提交，预计1-2个工作日到账".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(withdraw.isFinishing());
        synchronized (StubServer.class) {
            State state = StubServer.state();
            // 50125 less the 10000 withdrawn and its 10 fee leaves 40115. The two newest deals are
            // the withdrawal and then the fee, in that order.
            assertEquals(40115, state.userByNameOrPhone("zhangsan").balance, 0);
            assertEquals(-10000, state.deals.get(state.deals.size() - 2).amount, 0);
            assertEquals(-10, state.deals.get(state.deals.size() - 1).amount, 0);
        }
    }

    @Test
    public void amountIsCappedAtWhatCanBeWithdrawnAndAtTheDayLimit() {
        TestApp.prepare();
        TestApp.signIn("zhangsan");
        WithDrawActivity withdraw = card();
        withdraw.amountInput.setText("60000");
        // The field is rewritten to the cap rather than rejected, and the fee follows the capped
        // value.
        assertEquals("50074.93", withdraw.amountInput.getText().toString());
        assertEquals("最多可提现50074.93元", ShadowToast.getTextOfLatestToast());
        assertEquals("50.07", withdraw.feeLabelView.getText().toString());
        // down to the fee's start (2 yuan) nothing is charged
        withdraw.amountInput.setText("2");
        assertEquals("0.00", withdraw.feeLabelView.getText().toString());

        synchronized (StubServer.class) {
            // Lowering the stub's day limit below the withdrawable amount makes the day limit the
            // smaller of the two caps.
            StubServer.state().rules.withdraw_day_max = 5000.19;
        }
        // A new screen is built so that its capitalInfo loads after the limit has changed.
        withdraw = card();
        withdraw.amountInput.setText("6000");
        assertEquals("5000.19", withdraw.amountInput.getText().toString());
        // The toast spells out the remaining 5000.19 in Chinese money units.
        assertEquals("今日剩余提现额度为五千元一角九分", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMalformedAmountOrAWrongPayPasswordWithdrawsNothing() {
        TestApp.prepare();
        TestApp.signIn("zhangsan");
        WithDrawActivity withdraw = card();
        // A second decimal point means the text counts as no amount at all, so submitting only
        // gives the enter-an-amount toast.
        withdraw.amountInput.setText("1000.5.");
        TestApp.tap(withdraw.findViewById(R.id.withdraw_btn_ok));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        withdraw.amountInput.setText("1000");
        submit(withdraw, "wrong123");
        TestApp.waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong pay password the screen stays open and the balance is still the starting
        // 50125.
        assertFalse(withdraw.isFinishing());
        synchronized (StubServer.class) {
            assertEquals(50125, StubServer.state().userByNameOrPhone("zhangsan").balance, 0);
        }
    }

    /** The withdraw screen for zhangsan's ICBC card, started as the card picker starts it. */
    static WithDrawActivity card() {
        // These are the same three extras the card picker passes; 3001 is the id
        // ChangeDeaultCardActivityTest expects the picker to send for this card.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithDrawActivity.class)
                .putExtra("extra_bank_id", "3001").putExtra("extra_bank_name", "工商银行")
                .putExtra("extra_bank_num", "6222 **** **** 4567");
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class, intent).setup().get();
        TestApp.waitUntil(() -> withdraw.capitalInfo != null);
        return withdraw;
    }

    /** Gets an SMS code, types it with the pay password, submits and confirms. */
    static void submit(WithDrawActivity withdraw, String payPassword) {
        TestApp.tap(withdraw.findViewById(R.id.withdraw_code_btn));
        // The code is read back from the stub's record of the SMS it sent, so the submission
        // carries the code actually issued.
        TestApp.waitUntil(() -> StubServer.sms("13800000001") != null);
        ((EditText) withdraw.findViewById(R.id.edit_withdraw_pass)).setText(payPassword);
        ((EditText) withdraw.findViewById(R.id.edit_withdraw_code)).setText(StubServer.sms("13800000001"));
        TestApp.tap(withdraw.findViewById(R.id.withdraw_btn_ok));
        View confirm = Touch.dialog();
        // The dialog quotes the amount as the field now holds it, so a capped amount shows its
        // capped value.
        assertTrue(TestApp.texts(confirm).contains("确认提现" + withdraw.amountInput.getText() + "元吗？"));
        TestApp.tap(confirm.findViewById(R.id.confirm));
    }
}
