/*
 * Keeps one process-wide record of the current connection kind as a small integer code.
 * updateNetworkType reads the active network from the system connectivity service, maps its type
 * and mobile subtype onto the codes, and stores the result. getNetworkType reads the code back.
 * The setter and getter both synchronize on the single instance, so a reader on another thread
 * sees a whole, current value.
 */
package com.pelnero.application.reciever;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkStateMonitor {
   /**
    * Created once in the static initializer, so getInstance never returns null and every caller
    * shares the same stored type.
    */
   private static NetworkStateMonitor instance;

   // 0: not connected, 1: other, 2: 2G, 3: 3G or WiMAX, 5: Wi-Fi
   private int networkType;

   static {
      instance = new NetworkStateMonitor();
   }

   public static NetworkStateMonitor getInstance() {
      return instance;
   }

   /**
    * The boolean result tells whether a connected active network exists; storing the type code is
    * a side effect.
    */
   public final boolean updateNetworkType(Context context) {
      boolean isNetworkAvailable = true;

      ConnectivityManager networkInfoManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // Without the connectivity service the method reports no network but leaves the stored type
      // as it was. The disconnected branch below writes 0 instead.
      if (networkInfoManager == null) {
         isNetworkAvailable = false;
      } else {
         NetworkInfo networkInfo = networkInfoManager.getActiveNetworkInfo();
         if (networkInfo != null && networkInfo.isConnected()) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
               setNetworkType(5);
            } else if (nType == ConnectivityManager.TYPE_WIMAX) {
               setNetworkType(3);
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
               int subType = networkInfo.getSubtype();
               // Mobile subtypes are bucketed: EDGE, GPRS and CDMA give 2, and the listed UMTS,
               // EVDO, 1xRTT and HSPA subtypes give 3. Any other subtype, LTE for example, falls
               // to 1.
               if (subType == TelephonyManager.NETWORK_TYPE_EDGE ||
                       subType == TelephonyManager.NETWORK_TYPE_GPRS ||
                       subType == TelephonyManager.NETWORK_TYPE_CDMA) {
                  setNetworkType(2);
               } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS ||
                       subType == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                       subType == TelephonyManager.NETWORK_TYPE_EVDO_A ||
                       subType == TelephonyManager.NETWORK_TYPE_1xRTT ||
                       subType == TelephonyManager.NETWORK_TYPE_HSDPA ||
                       subType == TelephonyManager.NETWORK_TYPE_HSUPA ||
                       subType == TelephonyManager.NETWORK_TYPE_HSPA ||
                       subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                  setNetworkType(3);
               } else {
                  setNetworkType(1);
               }
            } else {
               setNetworkType(1);
            }
         } else {
            isNetworkAvailable = false;
            setNetworkType(0);
         }
      }

      return isNetworkAvailable;
   }

   private synchronized void setNetworkType(int networkType) {
      this.networkType = networkType;
   }

   public synchronized final int getNetworkType() {
      return networkType;
   }
}
