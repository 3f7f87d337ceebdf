/*
 * Stand-in for the LianLian (yintong) payment SDK: the pay service interface the app binds to.
 */
package com.yintong.android.app;

import android.os.IBinder;
import android.os.RemoteException;

public interface IPayService {
    String pay(String info) throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IPayService {
        /**
         * Only a binder from this process works here: an AIDL-generated Stub wraps one from
         * another process in a proxy, where this cast throws ClassCastException.
         */
        public static IPayService asInterface(IBinder binder) {
            return (IPayService) binder;
        }
    }
}
