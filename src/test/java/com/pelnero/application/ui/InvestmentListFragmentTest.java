/*
 * Opens the main screen's project list tab against the stub server and checks the cards against
 * the server's projects. Each card's wave should sit at the project's progress and turn with the
 * accelerometer. Taps either open details or toast a reason, a failed load can be retried once
 * back online, and pulling up past the end opens the project history. openList is the shared way
 * in: it launches, moves to page 1 and waits for the projects.
 */
package com.pelnero.application.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.bean.InvestmentBean;
import com.pelnero.application.investment.ProjectDetailsActivity;
import com.pelnero.application.investment.ProjectHistoryActivity;
import com.pelnero.application.view.WaveView;
import com.pelnero.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The project list tab: the server's cards with their progress waves, retry, and the way to the history. */
@RunWith(RobolectricTestRunner.class)
public class InvestmentListFragmentTest {

    @Before
    public void setUp() {
        TestApp.prepare();
        PelneroBaseApplication.setFirstRun(false);
    }

    private InvestmentListFragment openList() {
        PelneroMainActivity main = (PelneroMainActivity) TestApp.launch();
        main.viewPager.setCurrentItem(1);
        // investments stays null until a load succeeds; the retry test relies on that as well.
        TestApp.waitUntil(() -> main.investmentFragment.investments != null);
        // One more second of clock passes before the cards are measured and read.
        TestApp.pass(1000);
        return main.investmentFragment;
    }

    /** Each card's wave is drawn at its project's progress, turned by the phone's tilt. */
    @Test
    public void cardsShowTheServersProjectsWithTheirProgress() {
        // The accelerometer is added before the list opens, so it is already there when the screen
        // starts.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(accelerometer);
        InvestmentListFragment list = openList();
        // The stub serves four projects, while the list holds at least five card views; the spare
        // one is checked below.
        assertEquals(4, list.investments.size());
        for (int i = 0; i < list.investments.size(); i++) {
            InvestmentBean project = list.investments.get(i);
            View card = list.itemViews.get(i);
            assertTrue(TestApp.texts(card).containsAll(java.util.Arrays.asList(project.name,
                    project.year_earning_percent, project.invest_term, project.total_money + "万元", project.progress + "%")));
            WaveView wave = (WaveView) card.findViewById(R.id.waveView);
            // The wave's first child marks the water level: for a 200-pixel wave at 30% progress
            // its top is 200 * 70 / 100 = 140, allowed one pixel either way.
            assertEquals(wave.getHeight() * (100 - project.progress) / 100, wave.getChildAt(0).getTop(), 1);
        }
        // The fifth card view has no project and is gone.
        assertEquals(View.GONE, list.itemViews.get(4).getVisibility());

        // tilted 45° to the side: x and y gravity alike
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {5f, 5f, 0f}).setTimestamp(1).build());
        View card = list.itemViews.get(0);
        List<Float> turns = new ArrayList<>();
        // A canvas that records each rotate call stands in for the screen, so drawing the card
        // shows which angles its wave was turned by.
        card.draw(new Canvas(Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void rotate(float degrees) {
                turns.add(degrees);
                super.rotate(degrees);
            }
        });
        // The recorded angles are the failure message, to show what was drawn instead.
        assertTrue(turns.toString(), turns.stream().anyMatch(degrees -> Math.abs(degrees - 45) < 0.01));
    }

    @Test
    public void aCardOpensItsProjectOrSaysWhyNot() {
        InvestmentListFragment list = openList();
        // Ends as the last project whose details may not be opened yet.
        int soon = -1;
        for (int i = 0; i < list.investments.size(); i++) {
            if (!list.investments.get(i).is_read_detail) {
                soon = i;
            }
        }
        list.itemViews.get(soon).performClick();
        // Such a card shows the project's message as a toast and opens nothing.
        assertEquals(list.investments.get(soon).message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list.getActivity()).peekNextStartedActivity());

        try {
            // Wall time, not the test clock: the next click comes at least 800 ms of real time
            // after the first.
            Thread.sleep(800);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        list.itemViews.get(0).performClick();
        Intent details = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(list.investments.get(0).id, details.getIntExtra("extra_project_id", -1));
        // A click straight after the one that opened details starts nothing more.
        list.itemViews.get(1).performClick();
        assertNull(shadowOf(list.getActivity()).peekNextStartedActivity());
    }

    @Test
    public void afterFailedLoadsATapOnTheNoticeLoadsAgainOnceOnline() {
        ShadowChoreographer.setPaused(true); // the loading dialog spins on (see PelneroMainActivityTest)
        StubServer.stop();
        PelneroMainActivity main;
        try {
            main = (PelneroMainActivity) TestApp.launch();
            // passUntil moves the clock on until the list's retry notice shows; the finally starts
            // the server again before the retries below.
            TestApp.passUntil(() -> main.investmentFragment.getView() != null && main.investmentFragment
                    .getView().findViewById(R.id.loading_effort).getVisibility() == View.VISIBLE);
        } finally {
            StubServer.start();
        }
        InvestmentListFragment list = main.investmentFragment;
        View retry = list.getView().findViewById(R.id.loading_effort);
        // The failed loads left no projects.
        assertNull(list.investments);
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, a tap on the notice shows no new dialog, so the same dialog is
        // still the latest.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Dialog shown = ShadowDialog.getLatestDialog();
        retry.performClick();
        assertSame(shown, ShadowDialog.getLatestDialog()); // no loading dialog that nothing would close
        // Back online, the same tap reloads: the projects arrive, the notice hides and the first
        // project's name shows.
        shadowOf(connectivity).setActiveNetworkInfo(online);

        retry.performClick();

        TestApp.passUntil(() -> list.investments != null);
        assertEquals(View.GONE, retry.getVisibility());
        assertTrue(TestApp.texts(list.getView()).contains(list.investments.get(0).name));
    }

    @Test
    public void pullingUpAtTheBottomOpensTheHistory() {
        InvestmentListFragment list = openList();
        View refresh = list.getView().findViewById(R.id.investment_refresh_layout);
        dragUp(refresh);
        // The first drag only scrolls the container's parent past the end of the list and opens
        // nothing.
        assertTrue(((View) list.listContainer.getParent()).getScrollY() > 0);
        assertNull(shadowOf(list.getActivity()).peekNextStartedActivity());

        dragUp(refresh);
        assertNull(shadowOf(list.getActivity()).peekNextStartedActivity());
        // The second drag opens the history, but only once 300 ms of clock have passed.
        TestApp.pass(300);

        Intent history = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(ProjectHistoryActivity.class.getName(), history.getComponent().getClassName());
    }

    /** A finger drawn up the list, from near its bottom to near its top. */
    private static void dragUp(View view) {
        float x = view.getWidth() / 2f;
        // The drag runs down the middle, from 90% of the height to 10%.
        TestApp.swipe(view, x, view.getHeight() * 0.9f, x, view.getHeight() * 0.1f, 20, 30);
    }
}
