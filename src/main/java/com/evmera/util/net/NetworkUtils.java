/*
 * Classifies the device's current connection by asking ConnectivityManager about Wi-Fi, then
 * mobile; each public check compares slot 0 of getNetworkType's array with a code.
 */
package com.evmera.util.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isWifi(Context context) {
        return "2".equals(getNetworkType(context)[0]);
    }

    public static boolean isMobile(Context context) {
        return "1".equals(getNetworkType(context)[0]);
    }

    /**
     * Each comparison runs its own query, so the two reads may see different states.
     */
    public static boolean isNetAvailable(Context context) {
        return "1".equals(getNetworkType(context)[0]) || "2".equals(getNetworkType(context)[0]);
    }

    // [0]: "2" for Wi-Fi, "1" for mobile, else "Unknown"; [1]: mobile subtype name
    private static String[] getNetworkType(Context context) {
        String[] netType = {"Unknown", "Unknown"};
        // Without ACCESS_NETWORK_STATE granted, connectivity is never queried and both slots stay
        // "Unknown".
        if (PackageManager.PERMISSION_GRANTED != context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName())) {
            netType[0] = "Unknown";
            return netType;
        }
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectMgr == null) {
            netType[0] = "Unknown";
            return netType;
        }
        // Type 1 is TYPE_WIFI; checking it first makes a device connected to both Wi-Fi and mobile
        // report "2".
        NetworkInfo mWifi = connectMgr.getNetworkInfo(1);
        if (mWifi != null && mWifi.getState() == NetworkInfo.State.CONNECTED) {
            netType[0] = "2";
        } else {
            // Type 0 is TYPE_MOBILE; only this branch fills the subtype slot.
            NetworkInfo mMobile = connectMgr.getNetworkInfo(0);
            if (mMobile != null && mMobile.getState() == NetworkInfo.State.CONNECTED) {
                netType[0] = "1";
                netType[1] = mMobile.getSubtypeName();
            }
        }
        return netType;
    }
}
