/*
 * Handles three broadcast actions, and only while the app is running; otherwise every broadcast is
 * ignored. A connectivity change refreshes NetworkStateMonitor and notifies the single registered
 * listener. A toast broadcast opens the re-login dialog or shows a toast, depending on a status
 * extra. A device-token broadcast stores the push token and passes it to PelneroBaseApplication
 * for registration.
 */
package com.pelnero.application.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.ui.ReLoginDialogActivity;
import com.pelnero.application.utils.AppUtils;

public class NetworkStatusReceiver extends BroadcastReceiver {
   private NetworkChangeListener statusListener = null;

   @Override public void onReceive(Context context, Intent intent) {
      if (AppUtils.isAppRunning(context)) {
         if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The monitor is updated before the listener is called, so the listener receives the
            // type just computed.
            NetworkStateMonitor.getInstance().updateNetworkType(context);

            if (statusListener != null) {
               statusListener.onNetworkChanged(
                   NetworkStateMonitor.getInstance().getNetworkType());
            }
         }

         if (intent.getAction().equals("com.pelnero.application.toast")) {
            String toastMessage = intent.getStringExtra("pelnero_exture_toast_msg");
            // A missing status reads as -1, which matches neither 101 nor 0, so nothing is shown.
            int status = intent.getIntExtra("pelnero_exture_status", -1);
            if (status == 101) {
               // The re-login dialog is started from the current context; with none the broadcast
               // is dropped.
               if (PelneroBaseApplication.getCurrentContext() == null)
                  return;
               Intent toastIntent =
                       new Intent(PelneroBaseApplication.getCurrentContext(), ReLoginDialogActivity.class);
               toastIntent.putExtra("ezuabo_extra_msg", toastMessage);
               PelneroBaseApplication.getCurrentContext().startActivity(toastIntent);
            } else if (status == 0) {
               AppUtils.showToast(toastMessage);
            }
         }

         if (intent.getAction().equals("com.pelnero.application.regist.devicetoken")) {
            Bundle bundle = intent.getExtras();
            String device_token;
            if (bundle != null) {
               device_token = bundle.getString("umeng_device_token");
               boolean isTokenRegisted = bundle.getBoolean("umeng_device_token_regist", false);

               SharedPreferences.Editor mEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
               mEditor.putString("umeng_device_token", device_token);
               // The token from the extras is saved even when registration is skipped below, so a
               // later broadcast without extras can reuse it.
               mEditor.commit();


               // Registration goes ahead only if the extras mark the token as registered or an
               // account is signed in.
               if (!isTokenRegisted && !PelneroBaseApplication.isAccountSignIn()) {
                  return;
               }
            } else {
               // Without extras, the token saved by an earlier broadcast is registered.
               device_token = PreferenceManager.getDefaultSharedPreferences(context).getString(
                       "umeng_device_token", "");

            }

            // Register Device Token
            PelneroBaseApplication.registerDeviceToken(device_token);
         }
      }
   }

   /**
    * 注册网络状态监听
    */
   public final void setStatusListener(NetworkChangeListener statusListener) {
      // Only one listener is kept; each call replaces the previous one.
      this.statusListener = statusListener;
   }
}
