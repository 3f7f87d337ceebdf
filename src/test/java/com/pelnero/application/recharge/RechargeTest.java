/*
 * Runs the recharge flow against the stub server and a bound PayService stub whose static paid
 * flag decides the outcome of a payment. amountScreen walks from sign-in through fund details and
 * the card picker to the amount screen; submit fills in an amount and confirms; pay runs the clock
 * until a result screen starts. Because the paid flag is static, it is cleared both before and
 * after each test so that no test leaks a paid state into the next. The tests cover an unpaid
 * order, a paid order the server cannot confirm yet, a paid order, and the rules on amount input.
 */
package com.pelnero.application.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.mine.ChangeDeaultCardActivity;
import com.pelnero.application.mine.FundDetailsActivity;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;
import com.yintong.secure.service.PayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Recharge from the mine tab: amount screen, pay result dialog, check-result and success screens. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Before
    public void setUp() {
        Application app = TestApp.prepare();
        PayService.setPaid(false);
        // The app's bindService to PayService is answered with the binder of a Robolectric-built
        // service, so the payment call stays in process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayService.class),
                Robolectric.setupService(PayService.class).onBind(null));
    }

    @After
    public void tearDown() {
        PayService.setPaid(false);
    }

    /** From the start, signed in: mine tab, fund details, recharge, the ICBC card of the picker. */
    private static RechargeAddMoneyActivity amountScreen() {
        PelneroBaseApplication.setFirstRun(false);
        TestApp.signIn("zhangsan");
        Activity main = TestApp.launch();
        // Navigation waits until the app reports the payment agreement as signed.
        TestApp.waitUntil(PelneroBaseApplication::isZhifuAgreementSigned);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        main.findViewById(R.id.rl_transaction).performClick();
        FundDetailsActivity fund = TestApp.follow(main, FundDetailsActivity.class);
        // ￥50125.00 is the seeded balance, which balance() also starts from.
        TestApp.waitUntil(() -> TestApp.texts(fund.getWindow().getDecorView()).contains("￥50125.00"));
        fund.findViewById(R.id.btn_charge).performClick();
        ChangeDeaultCardActivity cards = TestApp.follow(fund, ChangeDeaultCardActivity.class);
        ListView list = (ListView) cards.findViewById(R.id.listView_cards);
        TestApp.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.bankcard_relativeLayout2).performClick();
        return TestApp.follow(cards, RechargeAddMoneyActivity.class);
    }

    /** Types the amount, ticks the agreement and confirms. */
    private static RechargeAddMoneyActivity submit(RechargeAddMoneyActivity screen, String amount) {
        screen.amountInput.setText(amount);
        ((CheckBox) screen.findViewById(R.id.iv_agree_checkbox)).setChecked(true);
        confirm(screen);
        return screen;
    }

    /** Waits, with the clock running, for the screen the pay result opens. */
    private static Activity pay(RechargeAddMoneyActivity screen) {
        // Each poll advances the clock 500 ms so delayed result handling runs; the screen is
        // returned so the caller can follow whatever it started.
        TestApp.waitUntil(() -> {
            TestApp.pass(500);
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        return screen;
    }

    /** Taps confirm once the app's double-tap guard (800 ms, wall clock) has passed. */
    private static void confirm(RechargeAddMoneyActivity screen) {
        // 900 ms of real time clears the 800 ms guard with a margin; the guard reads the wall
        // clock, so advancing the Robolectric clock would not help.
        long due = System.currentTimeMillis() + 900;
        TestApp.waitUntil(() -> System.currentTimeMillis() > due);
        screen.submitButton.performClick();
    }

    private static double balance() {
        synchronized (StubServer.class) {
            return StubServer.state().userById(1).balance;
        }
    }

    @Test
    public void unpaidRechargeShowsThePayResultAndMovesNoMoney() {
        RechargeAddMoneyActivity screen = amountScreen();
        submit(screen, "100");
        // The unpaid result dialog names a numeric order, the amount 100.00 and error code 1006,
        // and the clock is run until it shows.
        TestApp.waitUntil(() -> {
            TestApp.pass(500);
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown.isShowing() && TestApp.texts(shown.getWindow().getDecorView()).stream()
                    .anyMatch(text -> text.matches("订单\\d+未支付，100.00元未扣款，错误码：1006"));
        });
        // Nothing is started, the order stays unpaid and the balance stays at 50125.00.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        synchronized (StubServer.class) {
            assertFalse(StubServer.state().orders.get(0).paid);
        }
        assertEquals(50125.00, balance(), 0.001);
    }

    @Test
    public void paymentTheServerCannotConfirmYetLandsOnTheCheckScreenAndRefreshFinishesIt() {
        PayService.setPaid(true);
        RechargeAddMoneyActivity screen = amountScreen();
        // the loading dialog spins on while pay/result is due: frames come only as the clock runs
        ShadowChoreographer.setPaused(true);
        submit(screen, "100");
        // The clock runs until the stub has marked the order paid, so the app's later pay/result
        // call is the one that meets the stopped server.
        TestApp.passUntil(() -> {
            synchronized (StubServer.class) {
                return !StubServer.state().orders.isEmpty() && StubServer.state().orders.get(0).paid;
            }
        });
        StubServer.stop(); // pay/result, due 3 s later, finds no server
        Activity check;
        // The server restarts in finally, so a failed follow cannot leave it down for the
        // assertions below or for later tests.
        try {
            check = TestApp.follow(pay(screen), RechargeCheckResultActivity.class);
        } finally {
            StubServer.start();
        }
        List<String> texts = TestApp.texts(check.getWindow().getDecorView());
        // Passing texts.toString() as the message shows every visible text if the bank, masked
        // card or amount is missing.
        assertTrue(texts.toString(), texts.containsAll(List.of("工商银行", "6222 **** **** 4567", "100.00元")));

        // With the server back, refresh confirms the payment: the success screen opens, the check
        // screen finishes, and 50125 + 100 gives 50225.
        check.findViewById(R.id.ib_refresh).performClick();
        TestApp.passUntil(() -> shadowOf(check).peekNextStartedActivity() != null);
        assertTrue(TestApp.texts(TestApp.follow(check, RechargeSuccessActivity.class).getWindow().getDecorView())
                .contains("100.00元"));
        assertTrue(check.isFinishing());
        assertEquals(50225.00, balance(), 0.001);
    }

    @Test
    public void paidRechargeCreditsTheBalanceAndShowsSuccess() {
        PayService.setPaid(true);
        Activity success = TestApp.follow(pay(submit(amountScreen(), "100")), RechargeSuccessActivity.class);
        assertTrue(TestApp.texts(success.getWindow().getDecorView()).contains("100.00元"));
        assertEquals(50225.00, balance(), 0.001);
        synchronized (StubServer.class) {
            // The credit is the last deal recorded, with type 1 and amount 100.
            List<State.Deal> deals = StubServer.state().deals;
            State.Deal last = deals.get(deals.size() - 1);
            assertEquals(1, last.type);
            assertEquals(100.00, last.amount, 0.001);
        }
        // The cached login bean catches up with the new balance later, so it is polled.
        TestApp.waitUntil(() -> PelneroBaseApplication.getLogInBean().account_money == 50225.00);
    }

    @Test
    public void amountIsClampedToTheCardLimitAndTheAgreementMustBeTicked() {
        RechargeAddMoneyActivity screen = amountScreen();
        // Input that cannot form an amount, such as "." or "100.5.", is cleared entirely rather
        // than trimmed.
        screen.amountInput.setText(".");
        assertEquals("", screen.amountInput.getText().toString());
        screen.amountInput.setText("100.5.");
        assertEquals("", screen.amountInput.getText().toString());

        // 60000 is above the card limit, so it is replaced by 50000.00 and a toast.
        screen.amountInput.setText("60000");
        assertEquals("50000.00", screen.amountInput.getText().toString());
        assertEquals("充值金额超过单笔限额", ShadowToast.getTextOfLatestToast());

        // Confirming with the agreement unticked only toasts, and no order is sent.
        confirm(screen);
        assertEquals("请先阅读并同意充值服务协议", ShadowToast.getTextOfLatestToast());

        // The clamped maximum can still be submitted once ticked, and the order records 50000.
        submit(screen, "50000.00");
        TestApp.waitUntil(() -> {
            synchronized (StubServer.class) {
                return !StubServer.state().orders.isEmpty();
            }
        });
        synchronized (StubServer.class) {
            assertEquals(50000.00, StubServer.state().orders.get(0).money, 0.001);
        }
    }
}
