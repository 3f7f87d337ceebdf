/*
 * Runs on its own thread to store a fresh login: it saves the bean, marks the account signed in,
 * then calls onRefresh on every registered callback. Callbacks therefore run on this worker
 * thread, not the main thread.
 */
package com.pelnero.application.network;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.bean.LogInBean;

import java.util.Iterator;

final class LoginRefreshThread extends Thread {

  final ApiClient client;
  final LogInBean loginBean;

  LoginRefreshThread(ApiClient client, LogInBean loginBean) {
    this.client = client;
    this.loginBean = loginBean;
  }

  @Override
  public final void run() {
    PelneroBaseApplication.saveLogInBean(this.loginBean);
    PelneroBaseApplication.setAccountSignIn(true);
    if (ApiClient.refreshCallbacks.size() > 0) {
      Iterator<RefreshCallback> iterator = ApiClient.refreshCallbacks.iterator();

      while (iterator.hasNext()) {
        RefreshCallback callback = iterator.next();
        callback.onRefresh();
      }
    }

  }
}
