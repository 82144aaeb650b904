/*
 * Process-wide IWifiManager that forwards every call to the object returned by the base class's
 * getDelegate(). createDelegate returns the Wi-Fi provider built by AmapContext's signal provider.
 * Each interface method casts getDelegate() to IWifiManager and returns its result unchanged. The
 * delegate must therefore implement that interface, or the cast throws ClassCastException.
 */
package com.amap.location.signal.wifi;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.wifi.AmapDhcpInfo;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.wifi.AmapWifiListener;
import com.amap.location.support.signal.wifi.IWifiManager;

import java.util.List;

public class WifiManagerProxy extends DelegatingWifiManager implements IWifiManager {
    /**
     * Created when the class loads; WifiDispatcher reaches the Wi-Fi provider through this
     * instance.
     */
    public static final WifiManagerProxy instance = new WifiManagerProxy();

    public static WifiManagerProxy getInstance() {
        return instance;
    }

    @Override
    public Object createDelegate() {
        return createWifiManager();
    }

    public IWifiManager createWifiManager() {
        // Each call returns whatever createWifiProvider produces at that moment.
        return AmapContext.getSignalProvider().createWifiProvider();
    }

    @Override
    public boolean addWifiChangedListener(AmapWifiListener amapWifiListener, AmapLooper amapLooper) {
        // The looper argument is passed through untouched to the delegate together with the
        // listener.
        return ((IWifiManager) getDelegate()).addWifiChangedListener(amapWifiListener, amapLooper);
    }

    @Override
    public boolean enableWifiAlwaysScan() {
        return ((IWifiManager) getDelegate()).enableWifiAlwaysScan();
    }

    @Override
    public AmapWifi getConnectionInfo() {
        return ((IWifiManager) getDelegate()).getConnectionInfo();
    }

    @Override
    public String getConnectionMacAddress() {
        return ((IWifiManager) getDelegate()).getConnectionMacAddress();
    }

    @Override
    public AmapDhcpInfo getDhcpInfo() {
        return ((IWifiManager) getDelegate()).getDhcpInfo();
    }

    @Override
    public List<AmapWifi> getScanResults() {
        return ((IWifiManager) getDelegate()).getScanResults();
    }

    @Override
    public int getWifiStandard() {
        return ((IWifiManager) getDelegate()).getWifiStandard();
    }

    @Override
    public boolean isScanAlwaysAvailable() {
        return ((IWifiManager) getDelegate()).isScanAlwaysAvailable();
    }

    @Override
    public boolean isWifiEnabled() {
        return ((IWifiManager) getDelegate()).isWifiEnabled();
    }

    @Override
    public boolean removeWifiChangedListener(AmapWifiListener amapWifiListener) {
        return ((IWifiManager) getDelegate()).removeWifiChangedListener(amapWifiListener);
    }

    @Override
    public boolean startScan() {
        return ((IWifiManager) getDelegate()).startScan();
    }
}
