/*
 * Checks that a lost connection is recorded as soon as the connectivity broadcast arrives, while
 * the no-network dialog waits until the main screen resumes. The test goes from splash to main by
 * running the clock 2 s and building main from the intent the splash started. It waits for the
 * home content, then clears the active network and sends CONNECTIVITY_ACTION. noNetworkDialog
 * finds the dialog by its message among every dialog Robolectric has seen shown.
 */
package com.pelnero.application.reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.PelneroSplashActivity;
import com.pelnero.application.TestApp;
import com.pelnero.application.ui.PelneroMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Network changes reach the main screen through the connectivity broadcast (NetworkStatusReceiver,
 * NetworkStateMonitor); the network coming back is in PelneroMainActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    /**
     * Returns the first dialog still showing that carries the no-network message, or null when
     * none does; dismissed dialogs stay in the shown list, hence the isShowing check.
     */
    private static Dialog noNetworkDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && TestApp.texts(dialog.getWindow().getDecorView()).contains("当前没有网络连接，请检查网络设置")) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aLostNetworkShowsTheDialogOnReturn() {
        Application app = TestApp.prepare();
        PelneroBaseApplication.setFirstRun(false);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Activity splash = Robolectric.buildActivity(PelneroSplashActivity.class).setup().get();
        // Two seconds of clock let the splash start its next screen.
        TestApp.pass(2000);
        // Main is built from the splash's own intent so it receives whatever extras the splash
        // set.
        ActivityController<PelneroMainActivity> main = Robolectric.buildActivity(PelneroMainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        TestApp.waitUntil(() -> TestApp.texts(main.get().getWindow().getDecorView()).contains("稳盈车贷A"));

        // A null active network means no connection, which the monitor reports as network type 0.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.pass(100);
        assertEquals(0, NetworkStateMonitor.getInstance().getNetworkType());
        // While main stays in the foreground, the broadcast alone shows no dialog.
        assertNull(noNetworkDialog());
        // A pause and resume is what brings the dialog up.
        main.pause().resume();
        assertNotNull(noNetworkDialog());
    }
}
