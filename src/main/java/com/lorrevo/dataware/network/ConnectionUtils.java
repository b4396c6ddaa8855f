/*
 * Reports whether the device is online by asking ConnectivityManager whether the mobile or the
 * Wi-Fi network is connected. A null context or a missing service counts as offline.
 */
package com.lorrevo.dataware.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtils {
    private ConnectionUtils() {
    }

    /**
     * To check if the network is available
     */
    public static boolean isOnline(Context context) {

        if (context == null) {
            return false;
        }

        // The result is true if either network reports connected, so a device reachable only over
        // another transport counts as offline.
        boolean mobileConn = isMobileConnected(context);
        boolean wifiConn = isWifiConnected(context);

        return mobileConn || wifiConn;

    }

    private static boolean isMobileConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnMgr != null) {
            NetworkInfo mInfo = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // getNetworkInfo gives null when the device has no network of this type, and that is
            // treated as not connected.
            return mInfo != null && mInfo.isConnected();
        } else {
            return false;
        }
    }

    private static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnMgr != null) {
            NetworkInfo mInfo = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return mInfo != null && mInfo.isConnected();
        } else {
            return false;
        }
    }
}
