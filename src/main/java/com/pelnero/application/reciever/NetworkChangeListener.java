/*
 * Callback that NetworkStatusReceiver calls with NetworkStateMonitor's latest network type code.
 */
package com.pelnero.application.reciever;

public interface NetworkChangeListener {
   /**
    * 网络状态发生改变
    */
    void onNetworkChanged(int networkType);
}
