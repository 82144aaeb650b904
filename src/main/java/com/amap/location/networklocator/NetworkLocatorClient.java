/*
 * Implements INetworkLocator by forwarding to a NetworkLocatorEngine that exists only between
 * start and stop. start builds and initializes the engine once, and stop destroys it and drops the
 * reference. Every request method reads the volatile field once into a local and forwards to that
 * engine. With no engine, calls are silently dropped or return null. Requests and removals also
 * record startup timing markers through StartTimeConsumingLog.
 */
package com.amap.location.networklocator;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.log.StartTimeConsumingLog;
import com.amap.location.support.nl.INetworkLocator;
import com.amap.location.support.nl.NetworkLocationListener;
import com.amap.location.support.nl.NetworkLocatorParam;

import java.util.Map;

public class NetworkLocatorClient implements INetworkLocator {

    /**
     * Volatile so unsynchronized readers see changes made by start and stop; readers copy it to a
     * local so a concurrent stop cannot null it between the check and the call.
     */
    public volatile NetworkLocatorEngine networkLocatorEngine;
    public LocatorConfig config;

    public NetworkLocatorClient(LocatorConfig config) {
        this.config = config;
    }

    /**
     * Synchronized with stop so creation and destruction never interleave; a repeated start keeps
     * the existing engine.
     */
    public synchronized void start() {
        ALLog.i("nlclient", "nl init");
        if (networkLocatorEngine == null) {
            networkLocatorEngine = new NetworkLocatorEngine(config);
            networkLocatorEngine.init();
        }
    }

    public synchronized void stop() {
        boolean isSuccess = false;
        if (networkLocatorEngine != null) {
            networkLocatorEngine.destroy();
            networkLocatorEngine = null;
            isSuccess = true;
        }
        ALLog.i("nlclient", "nl destroy:" + isSuccess);
    }

    @Override
    public AmapLocationNetwork getLastAmapLocationNetwork() {
        NetworkLocatorEngine engine = networkLocatorEngine;
        if (engine != null) {
            return engine.getLastLocation();
        }
        return null;
    }

    @Override
    public void removeUpdates(NetworkLocationListener listener) {
        StartTimeConsumingLog.getInstance().cancel();
        NetworkLocatorEngine engine = networkLocatorEngine;
        ALLog.i("nlclient", "remove:" + engine);
        if (engine != null) {
            engine.removeUpdates(listener);
        }
    }

    @Override
    public void requestLocationOnce(NetworkLocationListener listener, AmapLooper amapLooper, Map<String, String> map) {
        // Entries go into the shared NetworkLocatorParam singleton, so they are not scoped to this
        // single request.
        if (map != null) {
            NetworkLocatorParam.getInstance().putAll(map);
        }
        // A one-shot request is an ordinary update request with interval 0 and the once flag set,
        // forwarded with hasPermission false.
        listener.setOnlyOnce(true);
        listener.setInterval(0);
        requestLocationUpdates(listener, false, amapLooper);
    }


    @Override
    public void requestLocationUpdates(NetworkLocationListener listener, boolean hasPermission, AmapLooper amapLooper) {
        NetworkLocatorEngine engine = networkLocatorEngine;

        StartTimeConsumingLog.getInstance().put("ncr");

        // If timing has already finished and fine location permission is missing, the pending
        // timing log is cancelled instead of completed.
        if (StartTimeConsumingLog.getInstance().isHasFinish() && !AmapContext.getSignalManager().getPhoneStat().hasFineLocationPermission()) {
            StartTimeConsumingLog.getInstance().cancel();
        }
        ALLog.i("nlclient", "request:" + listener.getInterval() + " " + hasPermission);
        if (engine != null) {
            engine.requestLocationUpdates(listener, hasPermission, amapLooper);
        }
    }

}
