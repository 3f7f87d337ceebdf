/*
 * Checks the main screen's own behaviour, with each test launching it afresh. It covers the tabs
 * and the pager, the banners stopping when home is left, and Back twice to quit. It also covers
 * six quick logo taps opening the easter egg and the dialogs the screen shows. start waits for
 * both the home banners and the project list before a test acts. find, dialog and buttons locate a
 * shown dialog by its message, and its visible buttons by a depth-first walk of its views. Tests
 * that stop the stub server restart it in a finally.
 */
package com.pelnero.application.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen: its tabs, Back, the logo's easter egg and the dialogs it shows over itself (the
 * signature check's, no network, load failure).
 */
@RunWith(RobolectricTestRunner.class)
public class PelneroMainActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // The application from prepare is kept for its strings, broadcasts and system services.
        app = TestApp.prepare();
        PelneroBaseApplication.setFirstRun(false);
    }

    private PelneroMainActivity start() {
        PelneroMainActivity main = (PelneroMainActivity) TestApp.launch();
        TestApp.waitUntil(() -> main.homeFragment.bannerLoaded && main.investmentFragment.investments != null);
        return main;
    }

    @Test
    public void tappingATabShowsItsPage() {
        PelneroMainActivity main = start();
        // The strip's first child holds the three tab views, one per pager page in order.
        LinearLayout tabs = (LinearLayout) ((ViewGroup) main.findViewById(R.id.pager_tab_strip)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());

        tabs.getChildAt(2).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        tabs.getChildAt(1).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
        tabs.getChildAt(0).performClick();
        assertEquals(0, main.viewPager.getCurrentItem());
    }

    @Test
    public void leavingTheHomeTabStopsTheBanners() {
        PelneroMainActivity main = start();
        // Five seconds on home let the banners run; after switching to page 1, ten more seconds
        // leave the banner where it was.
        TestApp.pass(5000);
        main.viewPager.setCurrentItem(1);
        int shown = main.homeFragment.bannerPager.getCurrentItem();

        TestApp.pass(10000);

        assertEquals(shown, main.homeFragment.bannerPager.getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsQuits() {
        PelneroMainActivity main = start();

        main.onBackPressed();
        // The first Back only shows the warning toast.
        assertEquals(app.getString(R.string.message_double_click_to_quit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAgainAfterTwoSecondsOnlyWarnsAgain() throws Exception {
        PelneroMainActivity main = start();
        main.onBackPressed();

        // Wall time, not the test clock: 2100 ms is past the two-second window, so the second Back
        // warns again and two toasts have been shown.
        Thread.sleep(2100);
        main.onBackPressed();

        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void sixQuickTapsOnTheLogoOpenTheEasterEgg() {
        PelneroMainActivity main = start();
        View logo = main.findViewById(R.id.donut);
        // Five quick taps open nothing; the sixth, below, opens the egg.
        for (int i = 0; i < 5; i++) {
            logo.performClick();
        }
        assertNull(shadowOf(main).peekNextStartedActivity());
        logo.performClick();

        AnEggWithSoManyColorsActivity egg = TestApp.follow(main, AnEggWithSoManyColorsActivity.class);
        View back = egg.findViewById(R.id.donut_back);
        back.performClick();
        // Inside the egg the first tap on its back view does not leave; after 2 s of clock a
        // second tap does.
        assertFalse(egg.isFinishing());
        TestApp.pass(2000);
        back.performClick();
        assertTrue(egg.isFinishing());
    }

    @Test
    public void aSlowTapStartsTheCountAgain() throws Exception {
        PelneroMainActivity main = start();
        View logo = main.findViewById(R.id.donut);
        for (int i = 0; i < 3; i++) {
            logo.performClick();
        }
        // 450 ms of wall time between taps restarts the count: the tap after the gap and the five
        // that follow still open nothing, and one more opens the egg.
        Thread.sleep(450);
        logo.performClick();
        for (int i = 0; i < 5; i++) {
            logo.performClick();
        }
        assertNull(shadowOf(main).peekNextStartedActivity());

        logo.performClick();
        TestApp.follow(main, AnEggWithSoManyColorsActivity.class);
    }

    @Test
    public void theFailedSignatureCheckLeavesOnlyExit() {
        PelneroMainActivity main = start();
        // The signature-check dialog is already up once start returns.
        Dialog dialog = dialog(R.string.pelnero_wrong_apk);
        assertTrue(dialog.isShowing());
        // Only visible buttons are counted, and there is exactly one.
        assertEquals(1, buttons(dialog.getWindow().getDecorView()).size());

        dialog.onBackPressed();
        // Back does not dismiss the dialog; its one button finishes the main screen.
        assertTrue(dialog.isShowing());

        buttons(dialog.getWindow().getDecorView()).get(0).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutNetworkADialogShowsUntilTheNetworkIsBack() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The network is taken away before launch, so the screen starts offline and loads no
        // projects.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PelneroMainActivity main = (PelneroMainActivity) TestApp.launch();
        Dialog offline = dialog(R.string.pelnero_no_net_work);
        assertTrue(offline.isShowing());
        assertNull(main.investmentFragment.investments);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast with a connected Wi-Fi network ends the offline state: the
        // loads complete, the offline dialog closes and the signature-check dialog shows.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.pass(50);

        TestApp.waitUntil(() -> main.homeFragment.bannerLoaded && main.investmentFragment.investments != null);
        assertFalse(offline.isShowing());
        assertTrue(dialog(R.string.pelnero_wrong_apk).isShowing());
    }

    /**
     * The loading dialog stays up while loads fail, and its endless spin would keep Robolectric's
     * idle() drawing frames forever: frames here come only as the clock runs (see passUntil).
     */
    @Test
    public void aHomePageThatFailsToLoadOffersRefresh() {
        ShadowChoreographer.setPaused(true);
        StubServer.stop();
        PelneroMainActivity main;
        try {
            main = (PelneroMainActivity) TestApp.launch();
            // find returns null until the load-failure dialog shows, which makes it the wait
            // condition.
            TestApp.passUntil(() -> find(R.string.pelnero_net_work_error) != null);
        } finally {
            StubServer.start();
        }
        Dialog failed = find(R.string.pelnero_net_work_error);
        // The second visible button of the failure dialog is the refresh, as its text confirms.
        Button refresh = buttons(failed.getWindow().getDecorView()).get(1);
        assertEquals(app.getString(R.string.pelnero_refresh), refresh.getText().toString());

        refresh.performClick();

        // Refresh with the server back loads the home page and closes the dialog.
        TestApp.passUntil(() -> main.homeFragment.bannerLoaded);
        assertFalse(failed.isShowing());
    }

    @Test
    public void dataOlderThanThreeMinutesIsReloadedOnReturn() {
        // Built with Robolectric directly, so the controller can drive pause, stop, restart and
        // resume below.
        org.robolectric.android.controller.ActivityController<PelneroMainActivity> controller =
                org.robolectric.Robolectric.buildActivity(PelneroMainActivity.class).setup();
        PelneroMainActivity main = controller.get();
        TestApp.waitUntil(() -> main.investmentFragment.investments != null);
        // The stub's project data is changed while holding the StubServer class lock.
        synchronized (StubServer.class) {
            StubServer.state().projects.get(0).name = "稳盈车贷A改";
        }

        // Returning within the reload interval keeps the old list.
        controller.pause().stop().restart().start().resume();
        TestApp.pass(1000);
        assertFalse(TestApp.texts(main.investmentFragment.getView()).contains("稳盈车贷A改"));

        // Moving the stored refresh time back 181000 ms, three minutes and one second, makes the
        // data older than three minutes, so the next return reloads it and the new name appears.
        PelneroBaseApplication.saveLongPref(System.currentTimeMillis() - 181000, "pelnero_refresh_list");
        controller.pause().stop().restart().start().resume();
        TestApp.waitUntil(() -> TestApp.texts(main.investmentFragment.getView()).contains("稳盈车贷A改"));
    }

    /** The latest shown dialog whose message is the string res. */
    private Dialog dialog(int res) {
        Dialog dialog = find(res);
        assertNotNull(dialog);
        return dialog;
    }

    private Dialog find(int res) {
        Dialog found = null;
        // Every shown dialog is checked in order and the last match wins, so the result is the
        // latest such dialog; no match gives null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (TestApp.texts(dialog.getWindow().getDecorView()).contains(app.getString(res))) {
                found = dialog;
            }
        }
        return found;
    }

    private static java.util.List<Button> buttons(View view) {
        java.util.List<Button> buttons = new java.util.ArrayList<>();
        // A Button is taken only when visible, while every ViewGroup is walked whatever its own
        // visibility, so the list is in depth-first layout order.
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons.addAll(buttons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return buttons;
    }
}
