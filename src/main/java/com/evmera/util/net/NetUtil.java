/*
 * Tracks the default network's availability and transport type in static fields written by a
 * ConnectivityManager callback. The constructor builds the callback, start registers it for the
 * system's default network, and stop unregisters it. Because the fields are static, every reader,
 * such as NetMonitor, sees whatever the most recent callback on any started instance wrote. Until
 * a callback arrives, the fields keep their initial values.
 */
package com.evmera.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

import com.welbetia.library.KLog;

public class NetUtil {

    public static final String TAG = "NetUtil";

    /**
     * Holds one of the three NETWORK_ constants once onCapabilitiesChanged has run; before that it
     * is the int default 0.
     */
    public static int netWorkState;

    public static final int NETWORK_NONE = -1;

    public static final int NETWORK_MOBILE = 0;

    public static final int NETWORK_WIFI = 1;

    public final ConnectivityManager connectivityManager;

    public final ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Set true by onAvailable and false by onLosing, onLost or onUnavailable; the last of these to
     * run decides what isNetworkAvailable returns.
     */
    public static boolean networkAvailable = false;

    public NetUtil(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                KLog.v(TAG, "onAvailable");
                // Only availability is set here; the transport type arrives separately through
                // onCapabilitiesChanged.
                setNetworkAvailable(true);
            }

            @Override
            public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
                super.onBlockedStatusChanged(network, blocked);
                KLog.v(TAG, "onBlockedStatusChanged");
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                KLog.v(TAG, "onCapabilitiesChanged");
                // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular transports
                // is recorded as NETWORK_WIFI. A network with neither transport is recorded as
                // NETWORK_NONE.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    setNetWorkState(NETWORK_WIFI);
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    setNetWorkState(NETWORK_MOBILE);
                } else {
                    setNetWorkState(NETWORK_NONE);
                }
            }

            @Override
            public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties);
                KLog.v(TAG, "onLinkPropertiesChanged");
            }

            @Override
            public void onLosing(@NonNull Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
                KLog.v(TAG, "onLosing");
                // Availability is cleared as soon as loss is announced, which can be up to
                // maxMsToLive milliseconds before onLost.
                setNetworkAvailable(false);
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                KLog.v(TAG, "onLost");
                setNetworkAvailable(false);
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                KLog.v(TAG, "onUnavailable");
                setNetworkAvailable(false);
            }
        };
    }

    public static void setNetWorkState(int state) {
        NetUtil.netWorkState = state;
    }

    public static void setNetworkAvailable(boolean networkAvailable) {
        NetUtil.networkAvailable = networkAvailable;
    }

    public static int getNetWorkState() {
        return netWorkState;
    }

    public static boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void start() {
        // Follows whichever network the system uses as default, so a switch between Wi-Fi and
        // cellular is reported through this same callback.
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    public void stop() {
        // ConnectivityManager rejects unregistering a callback that is not registered, so call
        // this only after start.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

}
