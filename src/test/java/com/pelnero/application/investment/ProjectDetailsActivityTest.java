/*
 * Drives the project details screen through the stub server: opening a project from the home list,
 * its pager, tabs and records, the invest popup's amount caps and checks, the success and refusal
 * replies, and a reply that arrives after the screen closed. The static helpers start, open, popup
 * and addRecords are shared with the other investing tests. open must come before popup, since
 * popup taps the invest button of an opened screen. Every read or change of the stub state here is
 * made inside synchronized (StubServer.class).
 */
package com.pelnero.application.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.signinregister.LoginActivity;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsActivityTest {

    /**
     * Twelve added records of 100 to 111 yuan leave 378,734.00 to invest, which fits 380,000 left
     * before them (380,000 − 1,266). The record adapter still shows 10 rows.
     */
    @Test
    public void projectFromHomeShowsItsTabsAndRecords() {
        TestApp.prepare();
        addRecords(101, 12, 100);
        ProjectDetailsActivity details = open(start(), "稳盈车贷A");
        View root = details.getWindow().getDecorView();
        assertTrue(TestApp.texts(root).containsAll(List.of("8.5", "378,734.00", "/500000元", "立即投资")));

        AccessibilityManager access = details.getSystemService(AccessibilityManager.class);
        // Enabled before the drag so the pager's scroll event is recorded.
        shadowOf(access).setEnabled(true);
        // A 300-pixel upward drag moves the pager to its second page, index 1.
        Touch.drag(details.findViewById(R.id.pager), -300);
        assertEquals(1, ((ViewPager) details.findViewById(R.id.pager)).getCurrentItem());
        // a screen reader hears that the pager of two pages scrolled from the first
        AccessibilityEvent scrolled = shadowOf(access).getSentAccessibilityEvents().stream()
                .filter(event -> event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED).findFirst().get();
        assertEquals(ViewPager.class.getName(), scrolled.getClassName().toString());
        assertEquals(2, scrolled.getItemCount());
        assertEquals(0, scrolled.getFromIndex());
        // the header has turned from the blue of the top page to (near) white
        int header = ((ColorDrawable) details.findViewById(R.id.action_bar2).getBackground()).getColor();
        assertTrue(Color.red(header) > 220 && Color.blue(header) > 240);
        Touch.tapText(root, "借款人信息");
        // The introduction is read from the justified view's laid-out lines, because that view
        // draws its text itself.
        assertTrue(Touch.justified(details.findViewById(R.id.project_introduction)).startsWith("车辆已办理抵押登记"));

        Touch.tapText(root, "投资记录");
        ProjectDetailsFragment records = details.recordFragment;
        assertEquals(10, records.recordAdapter.getCount());
        // These values come from records already in the stub, not from the added ones, whose
        // phones start with 139****.
        assertTrue(TestApp.texts(root).containsAll(List.of("138****0001", "5000.00", "2025-01-05 11:20:00")));
    }

    /**
     * Investing 10,000 takes the balance from 50,125 to 40,125 and the project's remaining amount
     * from 380,000 to 370,000. The newest stub holding then records project 101 with 10,000
     * capital and 212.50 interest.
     */
    @Test
    public void investingMovesTheMoneyAndRefreshesBalanceAndProject() {
        TestApp.prepare();
        TestApp.signIn("zhangsan");
        ProjectDetailsActivity details = open(start(), "稳盈车贷A");
        Dialog popup = popup(details, "10000", "pay12345");
        // The expected return follows the typed amount: 212.50 for 10,000, the same figure the
        // stub later stores as interest.
        assertEquals("212.50元(预期收益)", details.hintView.getText().toString());

        // success shows a second loading dialog that spins on: frames come only as the clock runs
        ShadowChoreographer.setPaused(true);
        TestApp.tap(popup.findViewById(R.id.certain_btn));
        TestApp.waitUntil(() -> "投资成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isShowing());
        TestApp.passUntil(() -> TestApp.texts(details.getWindow().getDecorView()).contains("370,000.00"));
        TestApp.passUntil(() -> PelneroBaseApplication.getLogInBean().account_money == 40125);
        // The last holding in the stub's list is the one this investment made.
        synchronized (StubServer.class) {
            State state = StubServer.state();
            State.Holding holding = state.holdings.get(state.holdings.size() - 1);
            assertEquals(101, holding.pid);
            assertEquals(10000, holding.capital, 0);
            assertEquals(212.5, holding.interest, 0);
        }
    }

    /**
     * With 370,000 more invested in project 101, only 10,000 is left, so 20,000 is cut to
     * 10,000.00. On the second project the 50,125 balance is the lower cap, so 60,000 becomes
     * 50,125.00. Each time the hint follows the capped amount.
     */
    @Test
    public void amountIsCappedAtWhatIsLeftAndAtTheBalance() {
        TestApp.prepare();
        addRecords(101, 1, 370000);
        TestApp.signIn("zhangsan");
        Activity main = start();

        ProjectDetailsActivity details = open(main, "稳盈车贷A");
        popup(details, "20000", "");
        assertEquals("10000.00", details.moneyInput.getText().toString());
        assertEquals("投资金额不能超过项目剩余可投金额", ShadowToast.getTextOfLatestToast());
        assertEquals("212.50元(预期收益)", details.hintView.getText().toString());

        details = open(main, "新手专享");
        popup(details, "60000", "");
        assertEquals("50125.00", details.moneyInput.getText().toString());
        assertEquals("投资金额不能超过账户余额", ShadowToast.getTextOfLatestToast());
        // 300.75 is 0.6% of 50,125, while 212.50 above is 2.125% of 10,000.
        assertEquals("300.75元(预期收益)", details.hintView.getText().toString());
    }

    /**
     * The same button sends a signed-out user to the login screen, and after signing in as a user
     * the dialog treats as unverified, it asks for real-name verification.
     */
    @Test
    public void investAsksASignedOutUserToSignInAndAnUnverifiedOneToVerify() {
        TestApp.prepare();
        ProjectDetailsActivity details = open(start(), "稳盈车贷A");
        TestApp.tap(details.investButton);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        TestApp.signIn("lisi");
        TestApp.tap(details.investButton);
        assertTrue(TestApp.texts(Touch.dialog()).contains(details.getString(R.string.please_realname_auth)));
    }

    /**
     * Each check stops the investment. A malformed amount and an empty pay password get their
     * toast at once on the tap, and a wrong password gets it from the server's reply. After that
     * the popup stays open and the stub balance stays 50,125.
     */
    @Test
    public void aMalformedAmountOrAnEmptyOrWrongPayPasswordInvestsNothing() {
        TestApp.prepare();
        TestApp.signIn("zhangsan");
        ProjectDetailsActivity details = open(start(), "稳盈车贷A");
        Dialog popup = popup(details, "1000.5.", "");
        TestApp.tap(popup.findViewById(R.id.certain_btn));
        assertEquals("投资金额格式不正确", ShadowToast.getTextOfLatestToast());

        details.moneyInput.setText("1000");
        TestApp.tap(popup.findViewById(R.id.certain_btn));
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());

        ((EditText) popup.findViewById(R.id.invest_password_input)).setText("wrong123");
        TestApp.tap(popup.findViewById(R.id.certain_btn));
        TestApp.waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(popup.isShowing());
        synchronized (StubServer.class) {
            assertEquals(50125, StubServer.state().userByNameOrPhone("zhangsan").balance, 0);
        }
    }

    /**
     * The project's status is changed on the stub after the popup is filled, so the server refuses
     * the investment. The popup closes and the button turns to the full-project label.
     */
    @Test
    public void projectNoLongerOpenAnswers103AndShowsItFull() {
        TestApp.prepare();
        TestApp.signIn("zhangsan");
        ProjectDetailsActivity details = open(start(), "稳盈车贷A");
        Dialog popup = popup(details, "1000", "pay12345");
        synchronized (StubServer.class) {
            StubServer.state().project(101).status = 4;
        }
        TestApp.tap(popup.findViewById(R.id.certain_btn));
        TestApp.waitUntil(() -> "项目状态已变更，请刷新后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isShowing());
        TestApp.waitUntil(() -> "已满标".equals(details.investButton.getText().toString()));
    }

    /** A screen closed before its details arrive takes its loading dialog down with the reply. */
    @Test
    public void detailsArrivingAfterTheScreenClosedEndTheLoading() {
        TestApp.prepare();
        Activity main = start();
        Touch.tapText(main.getWindow().getDecorView(), "稳盈车贷A");
        // Built from the started intent instead of followed, so its lifecycle can be stepped by
        // hand.
        ActivityController<ProjectDetailsActivity> screen = Robolectric.buildActivity(ProjectDetailsActivity.class,
                shadowOf(main).getNextStartedActivity());
        Dialog loading;
        synchronized (StubServer.class) { // the server answers once the screen is gone
            // setup runs the whole start-up, and the loading dialog is taken right after it.
            screen.setup();
            loading = ShadowDialog.getLatestDialog();
            screen.pause().stop().destroy();
        }
        // details is still set on the destroyed screen, so its arrival shows the late reply was
        // handled.
        TestApp.waitUntil(() -> screen.get().details != null);
        assertFalse(loading.isShowing());
    }

    /** The main screen, started as the launcher starts it (tutorial seen). */
    static Activity start() {
        PelneroBaseApplication.setFirstRun(false);
        Activity main = TestApp.launch();
        // Waits until the home list has loaded from the stub, so a card can be tapped.
        TestApp.waitUntil(() -> TestApp.texts(main.getWindow().getDecorView()).contains("稳盈车贷A"));
        return main;
    }

    /** Taps the project's card on the home page and waits for its details. */
    static ProjectDetailsActivity open(Activity main, String name) {
        Touch.tapText(main.getWindow().getDecorView(), name);
        ProjectDetailsActivity details = TestApp.follow(main, ProjectDetailsActivity.class);
        // Also matches the name, so the wait ends only on details of the tapped project.
        TestApp.waitUntil(() -> details.details != null && details.details.info.name.equals(name));
        return details;
    }

    /** Taps invest and fills the popup's amount and pay password. */
    static Dialog popup(ProjectDetailsActivity details, String amount, String payPassword) {
        TestApp.tap(details.investButton);
        // The amount goes into the screen's own moneyInput field, while the password goes into the
        // dialog's field.
        Dialog popup = ShadowDialog.getLatestDialog();
        details.moneyInput.setText(amount);
        ((EditText) popup.findViewById(R.id.invest_password_input)).setText(payPassword);
        return popup;
    }

    /** Adds count investments of money (plus one yuan more each) by outside investors to a project. */
    static void addRecords(int projectId, int count, double money) {
        synchronized (StubServer.class) {
            State.Project project = StubServer.state().project(projectId);
            for (int i = 0; i < count; i++) {
                State.Record record = new State.Record();
                // With i = 0 and money 100 this gives 139****1000 and 100 yuan. The minute is 10 +
                // i, so count must stay at 50 or below for a valid time.
                record.phone = "139****" + (1000 + i);
                record.money = money + i;
                record.add_time = "2025-01-04 10:" + (10 + i) + ":00";
                project.records.add(record);
            }
        }
    }
}
