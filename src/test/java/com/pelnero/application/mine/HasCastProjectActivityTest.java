/*
 * Drives the holdings screen opened from the mine tab through its three stage tabs, with the stub
 * server as backend. Every test starts the screen and waits until its tabs have loaded. Taps on
 * the tab layouts switch which list is on screen. Stub state is changed only under the StubServer
 * class lock before the app reads it again. The cases cover what each tab lists, a row opening its
 * redemption details, the tab reloading on that result, and a refused further page ending the
 * load-more spinner.
 */
package com.pelnero.application.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.investment.RedeemDetailsActivity;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HasCastProjectActivityTest {

    @Test
    public void theThreeTabsListTheHoldingsByStage() {
        HasCastProjectActivity cast = openAllTabs();
        View screen = cast.getWindow().getDecorView();
        // The first tab shows holding A with the figures seeded for it. B belongs to the second
        // tab, so it must not be among the texts yet.
        assertTrue(TestApp.texts(screen).containsAll(List.of("稳盈车贷A", "8.5%", "0/3", "5000")));
        assertFalse(TestApp.texts(screen).contains("稳盈车贷B"));

        // Tapping the second tab's layout switches the list on screen, and the same decor view is
        // read again.
        TestApp.tap(cast.findViewById(R.id.second_layout));
        assertTrue(TestApp.texts(screen).containsAll(List.of("稳盈车贷B", "9.0%", "3/6", "20000")));

        TestApp.tap(cast.findViewById(R.id.third_layout));
        assertTrue(TestApp.texts(screen).containsAll(List.of("安心宝1期", "可赎回", "已赎回")));
        // B missing again shows the switch to the third tab replaced the second tab's rows in what
        // TestApp.texts collects.
        assertFalse(TestApp.texts(screen).contains("稳盈车贷B"));
    }

    @Test
    public void aHoldingOpensItsRedemptionAndComingBackReloadsItsTab() {
        HasCastProjectActivity cast = openAllTabs();
        TestApp.tap(cast.findViewById(R.id.third_layout));
        // The third tab's page is child 2 of activity_home, in tab order. Its borrow_list is
        // searched inside that page, because a search from the activity would return the first
        // list with that id.
        ListView finished = ((ViewGroup) cast.findViewById(R.id.activity_home)).getChildAt(2)
                .findViewById(R.id.borrow_list);
        // the second row (the newest first) is holding 1002, still to redeem
        finished.performItemClick(finished.getChildAt(1), 1, 0);
        // follow returns the details screen that the row click started, already created.
        RedeemDetailsActivity details = TestApp.follow(cast, RedeemDetailsActivity.class);
        // The -1 default makes a missing extra fail instead of passing silently.
        assertEquals(1002, details.getIntent().getIntExtra("extra_project_id", -1));

        synchronized (StubServer.class) {
            for (State.Holding h : StubServer.state().holdings) {
                // Only holding 1002 gets status 2; all others keep theirs. The reload is then
                // expected to show the "in redemption" label for that row.
                h.redeem_status = h.id == 1002 ? 2 : h.redeem_status;
            }
        }
        // Hands the activity RESULT_OK with the id, as if the details screen had finished; this is
        // what triggers the reload.
        shadowOf(cast).receiveResult(details.getIntent(), Activity.RESULT_OK,
                new Intent().putExtra("extra_project_id", 1002));
        // The reload is asynchronous, so the test polls the list's texts instead of asserting
        // once.
        TestApp.waitUntil(() -> TestApp.texts(finished).contains("赎回中"));
    }

    /** A further page the server turns down (the user signed in on another phone) ends the footer's spinner. */
    @Test
    public void aRefusedFurtherPageEndsTheLoadMoreSpinner() {
        Activity main = MineTab.open("zhangsan");
        synchronized (StubServer.class) {
            // One row per page guarantees the third tab has a further page to ask for when pulled
            // up.
            StubServer.state().rules.page_size = 1;
        }
        HasCastProjectActivity cast = MineTab.go(main, R.id.rl_reflash, HasCastProjectActivity.class);
        TestApp.waitUntil(() -> cast.thirdTabLoaded);
        TestApp.tap(cast.findViewById(R.id.third_layout));
        View finished = ((ViewGroup) cast.findViewById(R.id.activity_home)).getChildAt(2);
        // Swaps the user's server token, pulls up, waits for the sign-in prompt and the spinner to
        // go, then restores the token.
        MineTab.pullUpRefused(main, cast, finished.findViewById(R.id.borrow_list));
    }

    /**
     * Waits until all three tab flags are set, then lets another 100 ms pass before any text is
     * read.
     */
    private static HasCastProjectActivity openAllTabs() {
        Activity main = MineTab.open("zhangsan");
        HasCastProjectActivity cast = MineTab.go(main, R.id.rl_reflash, HasCastProjectActivity.class);
        TestApp.waitUntil(() -> cast.firstTabLoaded && cast.secondTabLoaded && cast.thirdTabLoaded);
        TestApp.pass(100);
        return cast;
    }
}
