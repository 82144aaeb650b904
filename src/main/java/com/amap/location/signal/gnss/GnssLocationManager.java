/*
 * Multiplexes location listeners for one provider onto a single proxy registration with
 * LocationSignalManager, using GNSS updates for "gps" and passive updates otherwise. Each
 * listener-set change recomputes the smallest time, the smallest distance and the OR of mock
 * filtering, and pushes them onto the proxy. It re-registers when these changed, when not started,
 * or when the location-dim flag was set at the last registration. For "gps", cloud switches can
 * add a mode listener that re-requests after the GNSS switch comes back on, and a retry listener
 * that resets the request when no fix arrives within a timeout in the foreground.
 */
package com.amap.location.signal.gnss;

import com.amap.location.signal.wifi.LocationSignalManager;
import com.amap.location.support.AmapContext;
import com.amap.location.support.app.MessageCenter;
import com.amap.location.support.app.MessageCenterListener;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.dispatch.Dispatcher;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.gnss.AmapLocationListener;
import com.amap.location.support.signal.status.PhoneStatListener;
import com.amap.location.support.uptunnel.UpTunnel;

import org.json.JSONObject;

public class GnssLocationManager extends Dispatcher<AmapLocationListener> {

    /**
     * Prefixed with the provider in the constructor, e.g. "gpslocmgr".
     */
    private String tag = "locmgr";
    private String provider;
    /**
     * Long.MAX_VALUE and Double.MAX_VALUE below mean nothing is requested; onListenChanged
     * compares against them to detect parameter changes.
     */
    private long minTime = Long.MAX_VALUE;
    private double minDistance = Double.MAX_VALUE;
    /**
     * One buffer reused for every log line and cleared before each use.
     */
    private StringBuffer requestLog =  new StringBuffer();
    private LocationModeListener modeListener;
    private GnssRetryListener retryListener;
    /**
     * Captured after each successful registration; when true, the next onListenChanged
     * re-registers even with unchanged parameters.
     */
    private boolean locationDim;

    public GnssLocationManager(String provider) {
        this.provider = provider;
        this.tag = this.provider + tag;

        // Cloud lookups are guarded, so a failure only leaves the optional listeners null.
        try {
            //只在GPS模式才进行监听
            if ("gps".equals(this.provider)) {
                if (AmapCloudManager.getInstance().getCloud("gnssReset", false)) {
                    modeListener = new LocationModeListener();
                }

                // A positive value enables the retry listener and becomes its timeout; zero or
                // less disables it.
                long retry = AmapCloudManager.getInstance().getCloud("gllt", 0);
                if (retry > 0) {
                    retryListener = new GnssRetryListener(retry);
                }
            }
        } catch (Exception e) {
            ALLog.d(e);
        }
    }

    @Override
    public ListenerWrapper<AmapLocationListener> newListenInstance(AmapLocationListener o, AmapLooper looper) {
        return new GnssListenerWrapper(o, looper);
    }

    //结合定位信号移除监听
    private void removeUpdates() {
        // Must mirror the request branch in onListenChanged, so the proxy is removed from the same
        // source it was added to.
        if ("gps".equals(provider)) {
            LocationSignalManager.getInstance().removeGnssUpdates(locationListener);
        } else {
            LocationSignalManager.getInstance().removePassiveUpdates(locationListener);
        }
    }

    private void logRequestInfo() {
        try {
            requestLog.setLength(0);
            requestLog.append(provider + " req info ").append(minTime).append(",").append(minDistance)
                    .append(",").append(mHasStart).append(",").append(getSize()).append("[");
            for (AmapLocationListener listener : getListeners()) {
                if (listener != null) {
                    requestLog.append(listener.getName()).append(",")
                            .append(listener.toString()).append(",").append(listener.getMinTime())
                            .append(",").append(listener.getMinDistance()).append(",")
                            .append(listener.isFilterMock()).append("*");
                }
            }

            requestLog.append("]");
            ALLog.i(tag, requestLog.toString());
        } catch (Exception e) {
            ALLog.d(e);
        }
    }


    @Override
    public synchronized void onListenChanged() {
        // Logged before any change, so the line shows the previous minTime, minDistance and
        // started state.
        logRequestInfo();

        if (getSize() > 0) {
            boolean filterMock = false;
            // Starts true when not yet started or when the location-dim flag was captured at the
            // last registration.
            boolean needRegister = !mHasStart || locationDim;
            long listenMinTime = Long.MAX_VALUE;
            double listenMinDistance = Double.MAX_VALUE;
            for (AmapLocationListener listener : getListeners()) {
                //更新最小时间参数
                listenMinTime = Math.min(listenMinTime, listener.getMinTime());
                //更新最小距离参数
                listenMinDistance = Math.min(listenMinDistance, listener.getMinDistance());
                //更新过滤模拟位置参数
                filterMock |= listener.isFilterMock();
            }

            // Example: listeners at 2000/5 and 1000/10 give minTime 1000 and minDistance 5; any
            // difference from the stored pair forces re-registration.
            if (minTime != listenMinTime || this.minDistance != listenMinDistance) {
                minTime = listenMinTime;
                this.minDistance = listenMinDistance;
                needRegister = true;
            }

            //更新过滤模拟位置参数
            locationListener.setFilterMock(filterMock);
            //更新最小距离参数
            locationListener.setMinDistance(minDistance);
            //更新最小时间参数
            locationListener.setMinTime(minTime);

            if (needRegister) {
                // Removing before re-requesting keeps the proxy from being registered twice.
                if (mHasStart) {
                    removeUpdates();
                }

                if ("gps".equals(provider)) {
                    //GPS监听模式
                    mHasStart = LocationSignalManager.getInstance().requestGnssUpdates(
                            locationListener, AmapContext.getWorkLooper());
                } else {
                    //Passive监听模式
                    mHasStart = LocationSignalManager.getInstance().requestPassiveUpdates(
                            locationListener, AmapContext.getWorkLooper());
                }

                //注册模式监听器，只在模式监听成功后才注册模式变化监听
                if (modeListener != null && mHasStart) {
                    modeListener.register();
                }

                // Setting lastCheckTime now measures the timeout from this registration, not from
                // an old fix.
                if (retryListener != null && mHasStart) {
                    retryListener.lastCheckTime = AmapContext.getPlatformStatus().getElapsedRealtime();
                    MessageCenter.addStatListener(retryListener);
                }

                // On failure the parameters go back to MAX so the next change retries, and both
                // helpers are dropped.
                if (!mHasStart) {
                    minTime = Long.MAX_VALUE;
                    minDistance = Double.MAX_VALUE;
                    if (modeListener != null) {
                        modeListener.unregister();
                    }
                    if (retryListener != null) {
                        MessageCenter.removeStatListener(retryListener);
                    }
                } else {
                    locationDim = AmapContext.getSignalManager().getPhoneStat().isLocationDim();
                }
            }
        } else if (getSize() == 0 && mHasStart) {
            mHasStart = false;
            minTime = Long.MAX_VALUE;
            minDistance = Double.MAX_VALUE;

            removeUpdates();

            //移除模式变化监听
            if (modeListener != null) {
                modeListener.unregister();
            }

            if (retryListener != null) {
                MessageCenter.removeStatListener(retryListener);
            }
        }
        // LocationSignalManager is told after every change, whichever branch ran.
        LocationSignalManager.getInstance().onListenChanged();
    }

    //单独管理定位来源
    private AmapLocationListener locationListener = new AmapLocationListener("GnssLocationManager") {

        @Override
        public void onLocationChanged(AmapLocation location) {
            // Each fix goes out as what 1, and then the retry listener records that a fix arrived.
            GnssLocationManager.this.callback(1, location);
            if (retryListener != null) {
                retryListener.recordCheck();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status) {
            GnssLocationManager.this.callback(2, status, 0, provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            GnssLocationManager.this.callback(3, provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            GnssLocationManager.this.callback(4, provider);
        }
    };

    //模式监听逻辑：检测GPS开关
    private class LocationModeListener implements PhoneStatListener {
        /**
         * Guard that makes register and unregister safe to repeat.
         */
        private boolean registered;
        //缓存GPS当前的状态，默认为有效
        private boolean gnssDisabled = false;

        public void register() {
            if (registered) {
                return;
            }

            // Snapshots the switch at registration so a later off-to-on change can be detected.
            gnssDisabled = !AmapContext.getSignalManager().getGnss().isGnssEnable();
            AmapContext.getSignalManager().getPhoneStat().addStatusListener(this, AmapContext.getWorkLooper());
            registered = true;
        }

        public void unregister() {
            if (!registered) {
                return;
            }

            // Cleared so a stale disabled state cannot trigger a reset after re-registering.
            gnssDisabled = false;
            AmapContext.getSignalManager().getPhoneStat().removeStatusListener(this);
            registered = false;
        }

        @Override
        public void onChange(long action, JSONObject extra) {
            // Only phone-status action 1 is handled.
            if (action != 1L) {
                return;
            }

            // Switch changes are ignored while no request is registered.
            if (!isStarted()) {
                return;
            }

            if (! AmapContext.getSignalManager().getGnss().isGnssEnable()) {
                //当前系统GPS开关已经关闭，则缓存当前GPS已禁用
                gnssDisabled = true;
                return;
            }

            //原来GPS已经关闭，则进行重注册
            if (gnssDisabled) {
                gnssDisabled = false;
                // resetRequest repeats its own checks, so it runs only while started, with GNSS
                // enabled, on "gps".
                resetRequest();

                ALLog.i(tag, "location mode change request: " + "gps".equals(provider));
            }
        }

        @Override
        public long getAction() {
            return 1L;
        }
    }

    /*
     * retries the request if gnss is lost while the app is in the foreground.
     */
    private class GnssRetryListener implements MessageCenterListener {
        //最近一次更新到现在，超过该时间则进行主动拉起
        private long timeoutMillis;
        //上一次拉起时间
        private long lastRetryTime = 0;
        //最近一次检查到位置更新的时间
        private long lastCheckTime = 0;

        /**
         * timeout comes from the "gllt" cloud value and is compared against elapsed-realtime
         * differences.
         */
        public GnssRetryListener(long timeout) {
            this.timeoutMillis = timeout;
        }

        public void recordCheck() {
            lastCheckTime = AmapContext.getPlatformStatus().getElapsedRealtime();
            // A fix within 2000 of the last retry counts as a successful retry under counter
            // 100770; lastRetryTime starts at 0.
            if (lastCheckTime - lastRetryTime < 2000L) {
                //检测到更新时，如果判断已经发起了重试，则记录一次重试成功
                UpTunnel.addCount(100770);
            }
        }

        @Override
        public void onChange(int action) {
            // Example: with timeout 30000, a foreground action-1 event 40000 after the last fix
            // resets the request. lastCheckTime is not advanced here, so every later event retries
            // until a fix arrives.
            if (action == 1 && MessageCenter.onForeground()) {
                //处于前台时，检查是否有位置更新
                if (AmapContext.getPlatformStatus().getElapsedRealtime() - lastCheckTime >= timeoutMillis) {
                    resetRequest();
                    UpTunnel.addCount(100769);
                    lastRetryTime = AmapContext.getPlatformStatus().getElapsedRealtime();
                    ALLog.i(tag, "gnss lose retryStart");
                }
            }
        }

        @Override
        public long getAction() {
            return 1L;
        }
    }

    /**
     * 判断是否已经注册GNSS位置请求
     * @return 是否注册
     */
    public boolean isStarted() {
        // Reflects the inherited mHasStart, set by the last registration attempt.
        return mHasStart;
    }

    /**
     * 重置GNSS的位置请求
     */
    public void resetRequest() {
        // A no-op unless started, with the GNSS switch on and the provider "gps".
        if (!mHasStart || !AmapContext.getSignalManager().getGnss().isGnssEnable() || !"gps".equals(provider)) {
            return;
        }
        LocationSignalManager.getInstance().resetGnssRequest();
    }
}
