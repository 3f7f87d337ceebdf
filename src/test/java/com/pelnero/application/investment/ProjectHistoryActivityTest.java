/*
 * Checks the finished-projects history screen against the stub server. It covers reaching the
 * screen by pulling up past the end of the investment list, loading a second page by pulling up
 * its own list, retrying a first page that failed, and the toast when no page is left.
 * addFinishedProjects adds ten finished projects so the history spans two pages.
 */
package com.pelnero.application.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ProjectHistoryActivityTest {

    /**
     * Ten added projects plus the stub's own finished ones make 12, loaded as a page of ten and
     * then two more. The project opened from the list shows the ended label on its button.
     */
    @Test
    public void historyFromTheListLoadsAPageMoreAndOpensAProject() {
        TestApp.prepare();
        addFinishedProjects(10);
        Activity main = ProjectDetailsActivityTest.start();
        Touch.tab(main, 1);
        View list = main.findViewById(R.id.investment_refresh_layout);
        Touch.pullUntil(main, list, () -> shadowOf(main).peekNextStartedActivity() != null);
        ProjectHistoryActivity history = TestApp.follow(main, ProjectHistoryActivity.class);
        TestApp.waitUntil(() -> history.adapter != null);
        assertEquals(10, history.adapter.getCount());

        View more = history.findViewById(R.id.invest_history_list);
        Touch.pullUntil(history, more, () -> history.adapter.getCount() == 12);
        for (int i = 0; i < history.investments.size(); i++) {
            if (history.investments.get(i).name.equals("安心宝1期")) {
                // A ListView only has views for rows on screen, so the row is scrolled into view
                // before its texts are searched.
                history.historyList.setSelection(i); // scrolled to it
            }
        }
        TestApp.pass(100);
        assertTrue(TestApp.texts(history.getWindow().getDecorView()).containsAll(List.of("安心宝1期", "已完成", "10万元")));

        Touch.tapText(history.getWindow().getDecorView(), "安心宝1期");
        ProjectDetailsActivity details = TestApp.follow(history, ProjectDetailsActivity.class);
        TestApp.waitUntil(() -> details.details != null);
        assertEquals("已结束", details.investButton.getText().toString());
    }

    @Test
    public void aFirstPageThatFailedIsRetriedAsPageOne() {
        TestApp.prepare();
        // With the stub stopped, the first page fails and the empty view is shown for a retry.
        StubServer.stop();
        ProjectHistoryActivity history = Robolectric.buildActivity(ProjectHistoryActivity.class).setup().get();
        View retry = history.findViewById(R.id.empty_view);
        TestApp.waitUntil(() -> retry.getVisibility() == View.VISIBLE);

        StubServer.start();
        addFinishedProjects(10);
        TestApp.tap(retry);
        TestApp.waitUntil(() -> history.adapter != null);
        Touch.pullUntil(history, history.findViewById(R.id.invest_history_list), () -> history.adapter.getCount() >= 12);
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < history.adapter.getCount(); i++) {
            ids.add(history.investments.get(i).id);
        }
        // Twelve distinct ids show the retry asked for page one again, so no project is skipped or
        // repeated.
        assertEquals(12, ids.size());
    }

    @Test
    public void pullingPastTheLastPageSaysSo() {
        TestApp.prepare();
        ProjectHistoryActivity history = Robolectric.buildActivity(ProjectHistoryActivity.class).setup().get();
        TestApp.waitUntil(() -> history.adapter != null);
        // Without added projects a single page holds every finished one, so the next pull only
        // gets the last-page toast.
        Touch.pullUntil(history, history.findViewById(R.id.invest_history_list),
                () -> "已经是最后一页了".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Adds count finished projects, so the history has more than one page. */
    static void addFinishedProjects(int count) {
        synchronized (StubServer.class) {
            State state = StubServer.state();
            for (int i = 0; i < count; i++) {
                State.Project project = new State.Project();
                // Ids start at 201 and names count from 1, while model, amount, rate, term and
                // status are the same for all.
                project.id = 201 + i;
                project.name = "历史项目" + (i + 1);
                project.model = "car";
                project.model_image = "img/model_car.png";
                project.extra_icon = "";
                project.amount = 100000;
                project.rate = 8;
                project.term = 3;
                project.status = 7;
                project.start_money = 100;
                state.projects.add(project);
            }
        }
    }
}
