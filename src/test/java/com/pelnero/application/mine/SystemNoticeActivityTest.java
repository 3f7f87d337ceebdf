/*
 * Drives the system-notice list under Robolectric against the stub server. The first test reads
 * the single unread notice, then checks that four things flip: the row icon, the screen's
 * unreadCount, the server's unread flag and the mine tab's message icon. The second test seeds
 * nine more notices, opens the list through a push intent on the main screen, and pages up until
 * the server has nothing left. Both tests wait for notices to become non-null before reading the
 * ListView, because rows only appear once that list is filled.
 */
package com.pelnero.application.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemNoticeActivityTest {

    @Test
    public void readingTheUnreadNoticeClearsTheNewMessageIcon() {
        Activity main = MineTab.open("zhangsan");
        // Before anything is read, the tab shows the icon variant ending in 1; the test ends by
        // waiting for the variant without it.
        assertEquals(R.drawable.icon_xiaoxixiangqing1, MineTab.messageIcon(main));
        SystemNoticeActivity notices = MineTab.go(main, R.id.mine_tv_explain, SystemNoticeActivity.class);
        TestApp.waitUntil(() -> notices.notices != null);
        ListView list = notices.findViewById(R.id.lv_notice);
        // newest first: 回款提醒 (unread), 春季加息活动, 系统维护通知
        assertTrue(TestApp.texts(list.getChildAt(0)).containsAll(List.of("回款提醒", "Pelnero", "2025-01-25")));
        // Only row 0 carries notice_new, which agrees with an unreadCount of exactly one.
        assertEquals(R.drawable.notice_new, icon(list, 0));
        assertEquals(R.drawable.notice_old, icon(list, 1));
        assertEquals(1, notices.unreadCount);

        // Clicking row 0 at position 0 marks it read; running the clock 100 ms lets the click's
        // work land before the row is checked again.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestApp.pass(100);
        assertTrue(TestApp.texts(list.getChildAt(0)).contains("您投资的稳盈车贷B本月利息150.00元已到账。"));
        assertEquals(R.drawable.notice_old, icon(list, 0));
        assertEquals(0, notices.unreadCount);
        // The server side is read under the StubServer.class lock, as every stub-state access in
        // these tests is, and polled because the read mark reaches the server later than the
        // screen.
        TestApp.waitUntil(() -> {
            synchronized (StubServer.class) {
                return !StubServer.state().hasUnreadNotice(StubServer.state().userByNameOrPhone("zhangsan"));
            }
        });

        // The tab icon only changes after returning to main, so it is awaited rather than asserted
        // at once.
        TestApp.back(main, notices);
        TestApp.waitUntil(() -> MineTab.messageIcon(main) == R.drawable.icon_xiaoxixiangqing);
    }

    @Test
    public void noticesPageUpToTheLastPage() {
        MineTab.signIn("zhangsan");
        synchronized (StubServer.class) {
            // The month is built as "0" + (i + 1), so i = 0..8 gives 2024-01-01 to 2024-09-01; a
            // tenth pass would produce "2024-010". All nine are older than the seeded 2025
            // notices.
            for (int i = 0; i < 9; i++) {
                State.Notice notice = new State.Notice();
                notice.id = 4100 + i;
                notice.uid = 1;
                notice.send_name = "Pelnero";
                notice.title = "回款提醒" + i;
                notice.msg = "本月利息已到账。";
                notice.send_time = "2024-0" + (i + 1) + "-01 09:00:00";
                StubServer.state().notices.add(notice);
            }
        }
        // a push (op 8) opens the notices on the main screen
        Activity main = Robolectric.buildActivity(PelneroMainActivity.class, new Intent().putExtra("op", 8))
                .setup().get();
        // The push intent opens the notice screen itself, so the test follows it instead of
        // tapping the tab.
        SystemNoticeActivity notices = TestApp.follow(main, SystemNoticeActivity.class);
        TestApp.waitUntil(() -> notices.notices != null);
        ListView list = notices.findViewById(R.id.lv_notice);
        // Three seeded plus nine added gives 12 notices, so the first page holds 10 and two
        // remain.
        assertEquals(10, list.getCount());
        assertEquals(10, notices.unreadCount);

        // The pull-up after MineTab.pullUpRefused is the one that brings in the last two rows.
        MineTab.pullUpRefused(main, notices, list);
        MineTab.pullUp(notices, list);
        TestApp.waitUntil(() -> list.getCount() == 12);
        // Index 11 is the oldest notice, "回款提醒0" from 2024-01-01, since the list runs newest
        // first.
        assertEquals("回款提醒0", notices.notices.get(11).title);

        MineTab.pullUp(notices, list);
        // One more pull-up past the end only toasts, and the count stays at 12.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getCount());
    }

    /**
     * Reads the notice_icon of a visible child row and maps its drawable back to a resource id, so
     * row means child position, not adapter position.
     */
    private static int icon(ListView list, int row) {
        return MineTab.res(((android.widget.ImageView) list.getChildAt(row).findViewById(R.id.notice_icon))
                .getDrawable());
    }
}
