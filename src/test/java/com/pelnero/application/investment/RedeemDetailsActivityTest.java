/*
 * Exercises the redeem screen of a held investment against the stub server. It covers reaching a
 * redeemable holding through the invested-projects list, its pager and repay plan, a successful
 * redeem and the refreshed balance, the checks that stop a redeem, and a tap made before the
 * details arrive. holding starts the screen for a holding id and waits for its details, and
 * redeemDialog taps the action button and fills the pay password.
 */
package com.pelnero.application.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.mine.HasCastProjectActivity;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RedeemDetailsActivityTest {

    /**
     * The due holding pays 10,000 capital plus 175.00 interest, 10,175.00 in its single repayment,
     * so the 50,125 balance becomes 60,300 after the redeem.
     */
    @Test
    public void aDueHoldingShowsItsRepayPlanAndIsRedeemed() {
        TestApp.prepare();
        TestApp.signIn("zhangsan");
        Activity main = ProjectDetailsActivityTest.start();
        // The third tab, then its invested-projects entry and the ended filter, where the
        // redeemable holding is listed.
        Touch.tab(main, 2);
        Touch.tapText(main.getWindow().getDecorView(), "我的投资");
        Activity holdings = TestApp.follow(main, HasCastProjectActivity.class);
        View list = holdings.getWindow().getDecorView();
        Touch.tapText(list, "已结束");
        TestApp.waitUntil(() -> TestApp.texts(list).contains("可赎回"));
        Touch.tapText(list, "可赎回");
        RedeemDetailsActivity redeem = TestApp.follow(holdings, RedeemDetailsActivity.class);
        View root = redeem.getWindow().getDecorView();
        TestApp.waitUntil(() -> redeem.redeemInfo != null);
        assertTrue(TestApp.texts(root).containsAll(List.of("安心宝1期", "3/3", "10,000.00", "可赎回", "立即回款")));

        Touch.drag(redeem.findViewById(R.id.redeem_project_viewpager), -300);
        assertEquals(1, ((ViewPager) redeem.findViewById(R.id.redeem_project_viewpager)).getCurrentItem());
        Touch.tapText(root, "回款计划");
        assertTrue(TestApp.texts(root).containsAll(List.of("2024-12-10", "10175.00", "1/1")));

        Dialog dialog = redeemDialog(redeem, "pay12345");
        // The dialog shows the interest, a zero figure and the balance before the redeem.
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).containsAll(List.of("175.00", "0.00", "50,125.00")));
        TestApp.tap(dialog.findViewById(R.id.redeem_project_dialog_confirm_button));
        TestApp.waitUntil(() -> "回款成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        TestApp.waitUntil(() -> "已回款".equals(redeem.actionButton.getText().toString()));
        TestApp.waitUntil(() -> PelneroBaseApplication.getLogInBean().account_money == 60300);
    }

    /**
     * Holding 1001 is not due, so its button opens no dialog. 1002 is due, yet an empty password
     * is refused with a toast and a wrong one by the server. The dialog stays open, the balance
     * stays 50,125, and the user's second stub holding keeps redeem status 1.
     */
    @Test
    public void redeemingNeedsADueHoldingAndTheRightPayPassword() {
        TestApp.prepare();
        TestApp.signIn("zhangsan");
        RedeemDetailsActivity notDue = holding(1001);
        TestApp.tap(notDue.actionButton);
        assertNull(Touch.dialog());

        RedeemDetailsActivity due = holding(1002);
        Dialog dialog = redeemDialog(due, "");
        TestApp.tap(dialog.findViewById(R.id.redeem_project_dialog_confirm_button));
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.redeem_project_dialog_pay_password_input)).setText("wrong123");
        TestApp.tap(dialog.findViewById(R.id.redeem_project_dialog_confirm_button));
        TestApp.waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        synchronized (StubServer.class) {
            State state = StubServer.state();
            assertEquals(50125, state.userByNameOrPhone("zhangsan").balance, 0);
            assertEquals(1, state.holdingsOf(state.userByNameOrPhone("zhangsan")).get(1).redeem_status);
        }
    }

    /**
     * Redeem tapped after Back closed the loading dialog, before the details came, does nothing; a
     * project state the screen has no label for (1, coming soon) shows none.
     */
    @Test
    public void redeemWaitsForTheDetailsAndAnUnlabelledStateShowsNoLabel() {
        TestApp.prepare();
        TestApp.signIn("zhangsan");
        RedeemDetailsActivity redeem;
        synchronized (StubServer.class) { // the server answers once the user has tapped
            // Project 104's status is changed before the screen asks for its details, and the
            // status text is then expected to be empty.
            StubServer.state().project(104).status = 1;
            // setup shows the loading dialog, which the back press closes. The tap that follows
            // finds no details yet and must open no dialog.
            redeem = Robolectric.buildActivity(RedeemDetailsActivity.class, intent(1001)).setup().get();
            ShadowDialog.getLatestDialog().onBackPressed();
            TestApp.tap(redeem.actionButton);
            assertNull(Touch.dialog());
        }
        TestApp.waitUntil(() -> redeem.redeemInfo != null);
        assertEquals("", ((TextView) redeem.findViewById(R.id.tv_status)).getText().toString());
    }

    /** The holding's screen, started as the invested-projects list starts it. */
    static RedeemDetailsActivity holding(int id) {
        RedeemDetailsActivity redeem = Robolectric.buildActivity(RedeemDetailsActivity.class, intent(id)).setup().get();
        // Returns only once the details are loaded, so callers can tap the action button at once.
        TestApp.waitUntil(() -> redeem.redeemInfo != null);
        return redeem;
    }

    private static Intent intent(int id) {
        // Passes the holding id under extra_project_id and an empty value under
        // exter_project_extraicon.
        return new Intent(RuntimeEnvironment.getApplication(), RedeemDetailsActivity.class)
                .putExtra("extra_project_id", id).putExtra("exter_project_extraicon", "");
    }

    /** Taps the redeem button and types the pay password into the dialog it shows. */
    static Dialog redeemDialog(RedeemDetailsActivity redeem, String payPassword) {
        TestApp.tap(redeem.actionButton);
        // The latest dialog is taken as the one the tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.redeem_project_dialog_pay_password_input)).setText(payPassword);
        return dialog;
    }
}
