/*
 * Handles member-center responses: when the DataObject reports success with non-null data, it
 * records the current time under "pelnero_refresh_center" and starts a LoginRefreshThread to save
 * the login and notify callbacks. Failed or empty responses are ignored.
 */
package com.pelnero.application.network;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.bean.LogInBean;

final class LoginResponseListener implements Response.Listener<DataObject<LogInBean>> {

  final ApiClient client;

  LoginResponseListener(ApiClient client) {
    this.client = client;
  }

  @Override
  public final void onResponse(DataObject<LogInBean> object) {
    if (object.isOk()) {
      LogInBean loginBack = object.getData();
      if (loginBack != null) {
        PelneroBaseApplication.saveLongPref(System.currentTimeMillis(), "pelnero_refresh_center");
        if (loginBack != null) {
          (new LoginRefreshThread(client, loginBack)).start();
        }
      }
    }
  }
}
