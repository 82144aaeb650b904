/*
 * Tracks whether the device has a usable network and whether it is Wi-Fi or cellular. On API 24
 * and above, an instance's start() registers a default-network callback that writes two static
 * fields, and the static getters just return those fields. Below API 24 the getters ask
 * ConnectivityManager directly on each call. The static fields are shared by all instances, so the
 * values reflect whichever callback wrote last; call start() before reading them and stop() to
 * unregister.
 */
package com.evmera.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import com.welbetia.library.KLog;
import com.evmera.util.CtxHelper;

public class NetUtil {

    public static final String TAG = "NetUtil";

    /**
     * Values returned by getNetWorkState; NETWORK_NONE covers both no connection and a connection
     * of another transport type.
     */
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_CELLULAR = 0;    // cellular
    public static final int NETWORK_WIFI = 1;        // wifi

    public final ConnectivityManager connectivityManager;
    public final ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Until onCapabilitiesChanged first runs, this holds the int default 0, which equals
     * NETWORK_CELLULAR.
     */
    public static int networkState;
    public static boolean networkAvailable;

    public NetUtil(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Tracks only the system default network, so its events describe that one network as it
        // changes.
        networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                KLog.a(TAG, "onAvailable");
                // Only availability is set here; the transport type is filled in later by
                // onCapabilitiesChanged.
                setNetworkAvailable(true);
            }

            @Override
            public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
                super.onBlockedStatusChanged(network, blocked);
                KLog.a(TAG, "onBlockedStatusChanged");
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities network_capabilities) {
                super.onCapabilitiesChanged(network, network_capabilities);
                KLog.a(TAG, "onCapabilitiesChanged");
                // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular transports
                // is recorded as NETWORK_WIFI.
                if (network_capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    setNetworkState(NETWORK_WIFI);
                } else if (network_capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    setNetworkState(NETWORK_CELLULAR);
                } else {
                    // A network with neither transport, such as ethernet, is recorded as
                    // NETWORK_NONE even while networkAvailable stays true.
                    setNetworkState(NETWORK_NONE);
                }
            }

            @Override
            public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties properties) {
                super.onLinkPropertiesChanged(network, properties);
                KLog.a(TAG, "onLinkPropertiesChanged");
            }

            @Override
            public void onLosing(@NonNull Network network, int max_msToLive) {
                // Marks the network unavailable at once, although it may still carry traffic for
                // up to max_msToLive milliseconds.
                super.onLosing(network, max_msToLive);
                KLog.a(TAG, "onLosing");
                setNetworkAvailable(false);
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                KLog.a(TAG, "onLost");
                setNetworkAvailable(false);
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                KLog.a(TAG, "onUnavailable");
                setNetworkAvailable(false);
            }
        };
    }

    /**
     * set current network type
     */
    public static void setNetworkState(int networkState) {
        NetUtil.networkState = networkState;
    }

    /**
     * set whether the network is currently available
     */
    public static void setNetworkAvailable(boolean networkAvailable) {
        NetUtil.networkAvailable = networkAvailable;
    }

    /**
     * check network state
     */
    public static int getNetWorkState(Context c) {
        // On API 24+ the cached value is returned and the Context is unused; it only reflects
        // reality after start() has been called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return networkState;
        } else {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Active network information exists and is connected
            if (networkInfo != null && networkInfo.isConnected()) {
                // current WIFI network
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return NETWORK_WIFI;
                }
                // current cellular network
                else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return NETWORK_CELLULAR;
                }
            }
            // Reached when there is no active network, it is not connected, or it is connected
            // through another type such as ethernet.
            return NETWORK_NONE;
        }
    }

    /**
     * current network is available or not
     */
    public static boolean isNetworkAvailable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return networkAvailable;
        } else {
            // Unlike getNetWorkState, this uses the application context from CtxHelper rather than
            // a caller-supplied Context.
            ConnectivityManager connectivityManager = (ConnectivityManager) CtxHelper.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] netinfo = connectivityManager.getAllNetworkInfo();
                // Returns true if any network is connected, not only the active one.
                for (NetworkInfo info : netinfo) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void start() {
        // registerDefaultNetworkCallback needs API 24, so below that start() does nothing and the
        // getters use their direct queries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
    }

    public void stop() {
        // Mirrors the guard in start(), so the callback is only unregistered on versions where it
        // was registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

}
