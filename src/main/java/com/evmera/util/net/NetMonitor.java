/*
 * Relays connectivity-change broadcasts to registered listeners. After init registers this
 * receiver for the connectivity-change action, each broadcast calls notifyObservers. That method
 * reads the availability flag and transport type cached statically in NetUtil and passes both to
 * each observer. The values reported change only as NetUtil's callback writes them.
 */
package com.evmera.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.welbetia.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class NetMonitor extends BroadcastReceiver {

    public static final String TAG = "NetMonitor";

    /**
     * Observers are called in insertion order, and the list allows duplicates, so an observer
     * added twice is notified twice.
     */
    public final List<NetworkObserver> observers = new ArrayList<>();

    // Holder for the lazily created shared instance
    public static final class SingletonHolder {
        public static final NetMonitor INSTANCE = new NetMonitor();

        public static NetMonitor getInstance() {
            return INSTANCE;
        }
    }

    /**
     * All callers share this one instance, so an observer added anywhere receives every broadcast.
     */
    public static NetMonitor getInstance() {
        return SingletonHolder.getInstance();
    }

    public final void notifyObservers() {
        try {
            boolean isNetworkAvailable = NetUtil.isNetworkAvailable();
            // Both mobile and none give false here; only a recorded NETWORK_WIFI gives true.
            boolean isWifi = NetUtil.getNetWorkState() == NetUtil.NETWORK_WIFI;
            for (NetworkObserver networkObserver : observers) {
                networkObserver.onNetworkChanged(isNetworkAvailable, isWifi);
            }
        } catch (Exception e) {
            // An exception from any observer ends the loop for this broadcast, and only its
            // message is logged.
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }
    }

    public void addObserver(NetworkObserver observer) {
        observers.add(observer);
    }

    public void delObserver(NetworkObserver observer) {
        observers.remove(observer);
    }

    public void destroy() {
        // Only the listeners are dropped; the receiver registration made in init is left in place.
        observers.clear();
    }

    public void init(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        notifyObservers();
    }

    public interface NetworkObserver {
        void onNetworkChanged(boolean isNetworkAvailable, boolean isWifi);
    }

}
