/*
 * Combines many AmapWifiListener registrations into a single registration of itself with
 * WifiManagerProxy. addWifiChangedListener and removeWifiChangedListener hand listeners to the
 * Dispatcher base class, and newListenInstance wraps a listener and its looper in a
 * WifiListenerWrapper. onListenChanged registers this dispatcher on the work looper while
 * listeners exist and unregisters it once the count reaches zero. Wi-Fi results arriving in
 * onWifiInfoChanged are passed on through callback. Query methods go straight to the proxy, while
 * startScan adds a minimum-interval throttle first.
 */
package com.amap.location.signal.wifidispatch;

import com.amap.location.signal.ScanConfig;
import com.amap.location.signal.wifi.WifiManagerProxy;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.wifi.AmapDhcpInfo;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.dispatch.Dispatcher;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.wifi.AmapWifiListener;
import com.amap.location.support.signal.wifi.IWifiManager;

import java.util.List;

public class WifiDispatcher extends Dispatcher implements AmapWifiListener, IWifiManager {
    /**
     * Elapsed-realtime mark of the last scan that startScan let through; it starts at 0.
     */
    public long lastScanTime;

    public ListenerWrapper<AmapWifiListener> createListenerWrapper(AmapWifiListener amapWifiListener, AmapLooper amapLooper) {
        return new WifiListenerWrapper(amapWifiListener, amapLooper);
    }

    @Override
    public boolean addWifiChangedListener(AmapWifiListener amapWifiListener, AmapLooper amapLooper) {
        return addListener(amapWifiListener, amapLooper);
    }

    @Override
    public boolean enableWifiAlwaysScan() {
        return WifiManagerProxy.getInstance().enableWifiAlwaysScan();
    }

    @Override
    public AmapWifi getConnectionInfo() {
        return WifiManagerProxy.getInstance().getConnectionInfo();
    }

    @Override
    public String getConnectionMacAddress() {
        return WifiManagerProxy.getInstance().getConnectionMacAddress();
    }

    @Override
    public AmapDhcpInfo getDhcpInfo() {
        return WifiManagerProxy.getInstance().getDhcpInfo();
    }

    @Override
    public List<AmapWifi> getScanResults() {
        return WifiManagerProxy.getInstance().getScanResults();
    }

    @Override
    public int getWifiStandard() {
        return WifiManagerProxy.getInstance().getWifiStandard();
    }

    @Override
    public boolean isScanAlwaysAvailable() {
        return WifiManagerProxy.getInstance().isScanAlwaysAvailable();
    }

    @Override
    public boolean isWifiEnabled() {
        return WifiManagerProxy.getInstance().isWifiEnabled();
    }

    @Override
    public ListenerWrapper newListenInstance(Object listener, AmapLooper amapLooper) {
        return createListenerWrapper((AmapWifiListener) listener, amapLooper);
    }

    @Override
    public void onListenChanged() {
        // When listeners exist and no registration is active, this registers with the proxy and
        // keeps the result in mHasStart, so a failed registration is retried on the next change.
        // When the last listener leaves while registered, it unregisters and resets the flag.
        if (getSize() <= 0 || this.mHasStart) {
            if (getSize() == 0 && this.mHasStart) {
                this.mHasStart = false;
                WifiManagerProxy.getInstance().removeWifiChangedListener(this);
                return;
            }
            return;
        }
        this.mHasStart = WifiManagerProxy.getInstance().addWifiChangedListener(this, AmapContext.getWorkLooper());
    }

    @Override
    public void onWifiInfoChanged(List<AmapWifi> list, boolean z) {
        // The boolean travels as 1 or 0 in the second callback argument, with the scan list as the
        // payload.
        callback(1, z ? 1 : 0, 0, list);
    }

    @Override
    public boolean removeWifiChangedListener(AmapWifiListener amapWifiListener) {
        return removeListener(amapWifiListener);
    }

    @Override
    public boolean startScan() {
        // Throttle scans to the configured minimum interval
        if (ScanConfig.minInterval > 0 && AmapContext.getPlatformStatus().getElapsedRealtime() - this.lastScanTime < ScanConfig.minInterval) {
            return false;
        }
        // The mark moves before the proxy call, so a scan the proxy rejects still starts a new
        // interval. Example: with minInterval 10000 and the last scan at 5000, a call at 12000 is
        // refused because 7000 < 10000. A minInterval of 0 or less disables the check.
        this.lastScanTime = AmapContext.getPlatformStatus().getElapsedRealtime();
        return WifiManagerProxy.getInstance().startScan();
    }
}
