/*
 * Notified by LoginRefreshThread, on that thread, after a refreshed login has been saved.
 */
package com.pelnero.application.network;

public interface RefreshCallback {

  void onRefresh();
}
