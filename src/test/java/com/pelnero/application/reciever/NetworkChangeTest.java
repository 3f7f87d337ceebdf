package com.pelnero.application.reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.PelneroSplashActivity;
import com.pelnero.application.TestApp;
import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Network changes reach the main screen through the connectivity broadcast (NetworkStatusReceiver, NetworkStateMonitor). */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    private static Dialog noNetworkDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && TestApp.texts(dialog.getWindow().getDecorView()).contains("当前没有网络连接，请检查网络设置")) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aLostNetworkShowsTheDialogOnReturnAndAMobileNetworkBringsTheDataBack() {
        Application app = TestApp.prepare();
        PelneroBaseApplication.setFirstRun(false);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Activity splash = Robolectric.buildActivity(PelneroSplashActivity.class).setup().get();
        TestApp.pass(2000);
        ActivityController<PelneroMainActivity> main = Robolectric.buildActivity(PelneroMainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        TestApp.waitUntil(() -> TestApp.texts(main.get().getWindow().getDecorView()).contains("稳盈车贷A"));

        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.pass(100);
        assertEquals(0, NetworkStateMonitor.getInstance().getNetworkType());
        assertNull(noNetworkDialog());
        main.pause().resume();
        Dialog offline = noNetworkDialog();
        assertNotNull(offline);

        synchronized (StubServer.class) {
            StubServer.state().project(101).name = "稳盈车贷A新";
        }
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.pass(100);
        assertEquals(3, NetworkStateMonitor.getInstance().getNetworkType());
        assertFalse(offline.isShowing());
        TestApp.waitUntil(() -> TestApp.texts(main.get().getWindow().getDecorView()).contains("稳盈车贷A新"));
    }
}
