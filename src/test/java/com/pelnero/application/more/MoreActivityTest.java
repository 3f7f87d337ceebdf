/*
 * Exercises the More page and every screen it opens, starting from the mine tab with nobody signed
 * in. It covers the server-driven config rows and version line, the web pages behind a row and the
 * education entry, and the call dialog. It also covers the about screen, feedback submission with
 * its empty-text guard, and the feedback counter that weighs Chinese characters double. Whatever
 * the server received is read back from the stub state under the StubServer.class lock.
 */
package com.pelnero.application.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.mine.MineTab;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void theMorePageOpensTheServerRowsTheEduPageAndCallsTheService() {
        // A null user opens the tab without signing in; none of these screens needs a session.
        Activity main = MineTab.open(null);
        MoreActivity more = MineTab.go(main, R.id.mine_ll_loan, MoreActivity.class);
        ViewGroup rows = more.findViewById(R.id.configContainer);
        // The rows come from the server, so the test waits until both have been added.
        TestApp.waitUntil(() -> rows.getChildCount() == 2);
        assertEquals(List.of("平台介绍", "安全保障"), TestApp.texts(rows));
        assertEquals("v1.0_1001", ((TextView) more.findViewById(R.id.moreVersion)).getText().toString());

        // The first row is "平台介绍"; its page loads about.html and shows the row's text as its
        // title.
        TestApp.tap(rows.getChildAt(0));
        PelneroWebViewActicity page = TestApp.follow(more, PelneroWebViewActicity.class);
        assertEquals("http://localhost:18080/html/about.html", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(TestApp.texts(page.getWindow().getDecorView()).contains("平台介绍"));

        // MoreActivity is still open, so the education entry is tapped on it directly.
        page = MineTab.go(more, R.id.eduRegulation, PelneroWebViewActicity.class);
        assertEquals("http://localhost:18080/html/dir.html", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(TestApp.texts(page.getWindow().getDecorView()).contains("投资者教育"));

        // The phone entry asks first; only the dialog's confirm button starts the ACTION_CALL with
        // the service number.
        TestApp.tap(more.findViewById(R.id.contactPhone));
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogSubSure));
        Intent call = MineTab.started(more);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008008800", call.getDataString());
    }

    @Test
    public void aboutAndFeedbackOpenFromTheMorePageAndFeedbackReachesTheServer() {
        Activity main = MineTab.open(null);
        MoreActivity more = MineTab.go(main, R.id.mine_ll_loan, MoreActivity.class);
        PelneroAboutActivity about = MineTab.go(more, R.id.ll_more_about, PelneroAboutActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.aboutVersion)).getText().toString());

        PelneroFeedbackActivity feedback = MineTab.go(more, R.id.ll_more_feedback, PelneroFeedbackActivity.class);
        // Submitting empty text only toasts, and the screen stays open.
        TestApp.tap(feedback.findViewById(R.id.submit_feedback));
        TestApp.waitUntil(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());

        ((TextView) feedback.findViewById(R.id.feedback_input)).setText("希望增加自动投标");
        TestApp.tap(feedback.findViewById(R.id.submit_feedback));
        // A filled submission finishes the screen once the server answers, which is why it is
        // awaited.
        TestApp.waitUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        synchronized (StubServer.class) {
            State.Feedback sent = StubServer.state().feedback.get(0);
            assertEquals("希望增加自动投标", sent.content);
            // With nobody signed in, the server records the sender as a device label rather than a
            // user.
            assertEquals("device 865000000000001", sent.from);
        }
    }

    @Test
    public void theFeedbackCounterWeighsChineseDoubleAndStopsAtTheLimit() {
        // Set up on its own, because the counter needs neither the main screen nor the server.
        PelneroFeedbackActivity feedback = Robolectric.setupActivity(PelneroFeedbackActivity.class);
        TextView input = feedback.findViewById(R.id.feedback_input);
        // "好用abc" counts 7: the two Chinese characters weigh 2 each, giving 4, plus 3 Latin
        // letters.
        input.setText("好用abc");
        assertEquals("7", feedback.countView.getText().toString());

        // 205 letters are cut to 200 characters, and the counter stops at 200.
        input.setText("a".repeat(205));
        assertEquals(200, input.getText().length());
        assertEquals("200", feedback.countView.getText().toString());
    }
}
