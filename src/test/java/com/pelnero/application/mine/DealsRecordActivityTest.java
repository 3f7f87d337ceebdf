/*
 * Robolectric tests of the transaction ledger opened from the mine tab. One test adds five deals
 * for zhangsan in the stub and pages through the ledger by pulling up, and the other checks lisi's
 * empty ledger.
 */
package com.pelnero.application.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DealsRecordActivityTest {

    @Test
    public void theLedgerPagesUpToItsLastPage() {
        Activity main = MineTab.open("zhangsan");
        synchronized (StubServer.class) {
            State state = StubServer.state();
            for (int i = 0; i < 5; i++) {
                // Five deals of 10 each become the newest rows, with a running balance of 50125 +
                // 5 × 10 = 50175.00.
                state.addDeal(state.userByNameOrPhone("zhangsan"), 7, 10, 0, "邀请奖励");
            }
        }
        DealsRecordActivity deals = MineTab.go(main, R.id.ll_transaction, DealsRecordActivity.class);
        TestApp.waitUntil(() -> deals.deals != null);
        ListView list = deals.findViewById(R.id.deals_record_lv);
        // The first page holds 10 rows; the eight existing deals plus the five new ones make 13.
        assertEquals(10, list.getCount());
        assertTrue(TestApp.texts(list).containsAll(List.of("奖励", "+10.00", "50175.00", "邀请奖励")));

        MineTab.pullUpRefused(main, deals, list);
        MineTab.pullUp(deals, list);
        TestApp.waitUntil(() -> list.getCount() == 13);
        // The last row is the oldest deal.
        assertEquals("快捷充值", deals.deals.get(12).info);

        MineTab.pullUp(deals, list);
        // A pull past the last page only shows a toast, and the count stays at 13.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(13, list.getCount());
    }

    @Test
    public void anEmptyLedgerSaysSo() {
        Activity main = MineTab.open("lisi");
        DealsRecordActivity deals = MineTab.go(main, R.id.ll_transaction, DealsRecordActivity.class);
        TestApp.waitUntil(() -> deals.deals != null);
        assertTrue(TestApp.texts(deals.getWindow().getDecorView()).contains("暂无交易记录"));
    }
}
