/*
 * Turns raw platform GNSS fixes into accepted locations for the fusion layer, and can also run two
 * side locators, rtkLocator and HmsLocator, whose fixes are passed on as sub locations. Each fix
 * from gnssListener goes through processLocation: a forgery check, GnssFilterManager, the
 * GnssLocationProcessor block check and an optional indoor check. Any of these can reject the fix,
 * and each rejection records its reason in GnssBlockState. Accepted fixes reach GnssDecider,
 * report(), the recent-location caches and the heartbeat network request. Two handler tasks act as
 * watchdogs that every accepted fix re-arms. startLocation and stopLocation register and remove
 * the signal, scene and side-locator hooks as a pair, and most callbacks run on the constructor's
 * looper.
 */
package com.amap.location.fusion.original.gnss;

import com.amap.ams.gnss.GnssSoftLocator;
import com.amap.location.api.listener.IGnssSatelliteListener;
import com.amap.location.fusion.decider.GnssDecider;
import com.amap.location.fusion.cache.LocationCache;
import com.amap.location.fusion.cache.LocationStore;
import com.amap.location.fusion.cache.NetworkLocationCache;
import com.amap.location.fusion.original.BaseLocator;
import com.amap.location.gnss.GnssAlgoManager;
import com.amap.location.gnss.GnssFilterManager;
import com.amap.location.gnss.GnssLocationProcessor;
import com.amap.location.gnss.GnssSoftCache;
import com.amap.location.gnss.algo.GnssAlgoConfig;
import com.amap.location.protocol.aos.RecentLocCache;
import com.amap.location.support.AmapContext;
import com.amap.location.support.app.MessageCenter;
import com.amap.location.support.app.MessageCenterListener;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.cloud.IAmapCloudListener;
import com.amap.location.support.gnssblockstate.GnssBlockState;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.location.AbstractLocationCallback;
import com.amap.location.support.location.AbstractLocator;
import com.amap.location.support.location.LocatorFactory;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.nl.NetworkLocationListener;
import com.amap.location.support.signal.gnss.AmapLocationListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.GeoUtils;
import com.amap.location.support.util.ManuUtil;
import com.amap.location.support.util.TextUtils;
import com.amap.location.type.location.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GnssFusionLocator extends BaseLocator {
    /**
     * Static, so it is shared by every instance. It is only read from the cloud for product id 8.
     * When true, accepted fixes leave the soft algorithm running and startLocation fires the soft
     * timeout after 100 ms.
     */
    private static boolean keepAlgoSoft;
    private final AmapLooper looper;
    private final AmapHandler handler;
    private final GnssAlgoManager softAlgo;
    private final GnssSoftCache gnssSoftCache;
    private final LocationCache locationCache;
    private final GnssDecider gnssDecider;
    private final GnssLocationProcessor blockChecker;
    private final ForgeryFilter forgeryFilter;
    private final IndoorGnssFilter indoorFilter;
    private AbstractLocator rtkLocator;
    private HmsLocator hmsLocator;
    /**
     * Delay before gpsTimeoutTask fires with no accepted fix. setHighFrequency switches it between
     * 5000 and 10000 ms.
     */
    private int gpsTimeoutMs = 10000;
    /**
     * Delay before softGnssTimeoutTask fires. It is 2000 ms until setHighFrequency is first
     * called, which then sets it to 1200 or 10000 ms.
     */
    private int softGnssTimeoutMs = 2000;
    private boolean softMode;
    private boolean softEnabled;
    /**
     * Heartbeat settings are only updated by the cloud listener registered in soft mode, so
     * outside that branch the heartbeat stays off.
     */
    private boolean heartbeatEnabled = false;
    private int defaultHeartbeatTime = 300000;
    private int highFrequencyTime = 10000;
    private int disThreshold = 2000;
    /**
     * Minimum spacing between heartbeat network requests. The heartbeat listener switches it
     * between defaultHeartbeatTime and highFrequencyTime.
     */
    private int currentHeartbeatInterval = 300000;
    /**
     * Last measured distance in metres between a GNSS fix and a network fix. It is sent as the
     * final field of the heartbeat payload.
     */
    private int lastDistance = 0;
    /**
     * Scene ids wrapped in '#' delimiters. isInRtkScene matches a scene only as a whole token.
     */
    private String rtkScenes = "#5#1#2#";
    /**
     * Elapsed-realtime stamp of the last heartbeat sent. At 0 the first eligible fix always passes
     * the interval check, because elapsed realtime already exceeds any interval.
     */
    private long lastHeartbeatTime = 0;

    public GnssFusionLocator(boolean softMode, AmapLooper looper) {
        this.softMode = softMode;
        this.looper = looper;
        // The handler is bound to the same looper, so the timeout tasks run on the thread that
        // delivers fixes and scene changes.
        this.handler = AmapContext.getHandlerThreadManager().createHandler(this.looper, null);
        LocationStore.getInstance().init(this.looper);
        this.gnssSoftCache = new GnssSoftCache(looper);
        this.locationCache = new LocationCache(looper);
        this.softAlgo = new GnssAlgoManager();
        // softAlgo must be initialised before GnssDecider and GnssLocationProcessor receive it.
        // subLocationListener and rtkCallback are field initialisers, so they are already non-null
        // when passed below.
        this.softAlgo.init(softMode);
        GnssFilterManager.getInstance().init(looper, softMode);
        this.gnssDecider = new GnssDecider(softAlgo, subLocationListener, looper);
        this.blockChecker = new GnssLocationProcessor(looper, softAlgo);
        this.forgeryFilter = new ForgeryFilter();
        this.indoorFilter = new IndoorGnssFilter();

        // This minimum time is overwritten with getInterval() in each startLocation call.
        gnssListener.setMinTime(1000);
        gnssListener.setMinDistance(0);

        // Side locators and the heartbeat config are only set up in soft mode and when the product
        // id is not 12. Otherwise rtkLocator and hmsLocator stay null and every later use skips
        // them.
        if (softMode && HeaderConfig.getProductId() != 12) {
            String type = AmapCloudManager.getInstance().getCloud("rtk_type_soft", "amap");
            rtkScenes = AmapCloudManager.getInstance().getCloud("rtk_type_soft_scene", rtkScenes);
            if (!TextUtils.isEmpty(type)) {
                // A non-empty rtk_type_soft value is enough to create the soft locator. Its value
                // is not otherwise inspected.
                rtkLocator = new GnssSoftLocator();
                rtkLocator.init();
                rtkLocator.setCallback(rtkCallback);
            }
            softEnabled = AmapCloudManager.getInstance().getCloud("softrtk_expansion", true);
            // HmsLocator is only created when the system rtk type equals "hms" and one of the two
            // ManuUtil manufacturer checks passes.
            if ("hms".equals(AmapCloudManager.getInstance().getCloud("rtk_type_sys", "")) &&
                    (ManuUtil.isHuawei() || ManuUtil.isHonor())) {
                hmsLocator = new HmsLocator();
            }
            AmapCloudManager.getInstance().addListener(new IAmapCloudListener("heartbeat") {
                @Override
                public void onUpdated() {
                    // Each optX call keeps the current value when its key is absent, so a partial
                    // cloud object only changes the keys it contains.
                    JSONObject object = AmapCloudManager.getInstance().getCloud("heartbeat", new JSONObject());
                    try {
                        heartbeatEnabled = object.optBoolean("enable", heartbeatEnabled);
                        defaultHeartbeatTime = object.optInt("default_time", defaultHeartbeatTime);
                        highFrequencyTime = object.optInt("high_frequency", highFrequencyTime);
                        disThreshold = object.optInt("dis_threshold", disThreshold);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onDisabled() {

                }
            }, looper);

            if (HeaderConfig.getProductId() == 8) {
                keepAlgoSoft = AmapCloudManager.getInstance().getCloud("keepAlgoSoft", keepAlgoSoft);
            }
        }
    }

    /**
     * The new timeouts take effect the next time the tasks are posted, meaning at the next
     * accepted fix or at startLocation, not on the tasks already pending.
     */
    @Override
    public void setHighFrequency(boolean highFrequency) {
        this.gpsTimeoutMs = highFrequency ? 5000 : 10000;
        this.softGnssTimeoutMs = highFrequency ? 1200 : 10000;
        softAlgo.setHighFrequency(highFrequency);
    }

    /**
     * Only network-type locations are used, as an external reference for the soft algorithm. Any
     * other AmapLocation is ignored.
     */
    @Override
    public void injectLocation(AmapLocation gnssLocation) {
        if (gnssLocation instanceof AmapLocationNetwork) {
            softAlgo.setExternalLocation((AmapLocationNetwork) gnssLocation);
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void onReach(boolean reach) {
    }

    @Override
    public void refresh() {

    }

    @Override
    public void init() {

    }

    /**
     * Running state is whatever hasStart() reports from the base class. startLocation and
     * stopLocation here do not set it directly.
     */
    @Override
    public boolean isRunning() {
        return hasStart();
    }

    /**
     * Runs the checks in a fixed order, and the first one that flags the fix ends processing, with
     * GnssBlockState set to (1, reason). The reason codes are 1 for forgery, 2 for the filter
     * manager, 3 for the block checker and 5 for indoor. Only a fix that passes all four re-arms
     * the timeouts, so the timeouts measure time since the last accepted fix.
     */
    private void processLocation(AmapLocation gnssLocation) {
        if (!AmapLocation.isLocationCorrect(gnssLocation)) {
            ALLog.w("gpsloc", "gps loc is null");
            return;
        }
        // The incoming counter is bumped before any check, while the matching counters further
        // down are only bumped for accepted fixes, so the two counts can be compared.
        UpTunnel.addCount(MessageCenter.isMainProcess() ? 102212 : 102207);
        if (MessageCenter.onDriveNavi()) {
            UpTunnel.addCount(MessageCenter.isMainProcess() ? 102312 : 102307);
        }

        // Every valid raw fix is stored in LocationStore, including ones rejected below.
        LocationStore.getInstance().add(gnssLocation);
        String gnssLog = TextUtils.getSimpleLocationLog(gnssLocation, null);

        int forgeryCode = forgeryFilter.check(gnssLocation);
        if (forgeryCode != -1) {
            GnssBlockState.setGnssBlockState(1, 1, softMode);
            UpTunnel.addCount(100261);
            UpTunnel.reportEvent(110102, (gnssLog + "#" + forgeryCode).getBytes());
        } else {
            int filterState = GnssFilterManager.getInstance().filter(gnssLocation);
            if (filterState == 1) {
                GnssBlockState.setGnssBlockState(1, 2, softMode);
                UpTunnel.reportEvent(110100, gnssLog.getBytes());
            } else {
                // The soft algorithm receives fixes that passed the forgery and filter checks,
                // even when the block checker then rejects them.
                softAlgo.setGnssLocation(gnssLocation);
                int blockState = blockChecker.process(gnssLocation);
                if (blockState == 1) {
                    GnssBlockState.setGnssBlockState(1, 3, softMode);
                    UpTunnel.reportEvent(110101, gnssLog.getBytes());
                } else {
                    // The network cache is updated before the indoor check, so a fix the indoor
                    // filter rejects still reaches NetworkLocationCache.
                    NetworkLocationCache.getInstance().updateGnss(gnssLocation);
                    int indoorFilter = this.indoorFilter.filter(gnssLocation);
                    if (indoorFilter == 1) {
                        GnssBlockState.setGnssBlockState(1, 5, softMode);
                    } else {
                        // State 3 is chosen when either the filter manager or the block checker
                        // returned 3. Otherwise the accepted fix is recorded as state 2.
                        if (filterState != 3 && blockState != 3) {
                            GnssBlockState.setGnssBlockState(2, softMode);
                        } else {
                            GnssBlockState.setGnssBlockState(3, softMode);
                        }
                        // The location cache is reset on every accepted fix. Its timeout handling
                        // only happens through gpsTimeoutTask.
                        locationCache.reset();
                        gnssDecider.onLocation(gnssLocation);
                        report(gnssLocation);
                        UpTunnel.addCount(MessageCenter.isMainProcess() ? 102213 : 102208);
                        if (MessageCenter.onDriveNavi()) {
                            UpTunnel.addCount(MessageCenter.isMainProcess() ? 102313 : 102308);
                        }
                        RecentLocCache.getInstance().add(gnssLocation);
                        UpTunnel.addCount(106);
                        sendHeartbeatLocation(gnssLocation);

                        // A real GNSS fix stops the soft algorithm unless keepAlgoSoft is set.
                        // softGnssTimeoutTask can then hand control back to it once fixes stop.
                        if (!keepAlgoSoft) {
                            gnssDecider.stopSoftAlgo();
                        }
                        // Removing before posting keeps at most one pending copy of each task. A
                        // steady stream of accepted fixes keeps pushing both deadlines forward.
                        handler.removeCallbacks(gpsTimeoutTask);
                        handler.postDelayed(gpsTimeoutTask, gpsTimeoutMs);

                        handler.removeCallbacks(softGnssTimeoutTask);
                        handler.postDelayed(softGnssTimeoutTask, softGnssTimeoutMs);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sends a throttled network location request that carries a summary of this GNSS fix. Its
     * reply in heartbeatNetworkListener sets how often later heartbeats may be sent.
     */
    private void sendHeartbeatLocation(AmapLocation loc) {
        if (!heartbeatEnabled) {
            return;
        }
        if (!loc.isLocationCorrect(loc)) {
            return;
        }
        // Fixes with a positive pcd type never trigger a heartbeat.
        if (loc.getPcdType() > 0) {
            return;
        }
        // Speed is converted from m/s to km/h. For example, 30 m/s becomes 108 km/h.
        float speed = loc.getSpeed() * 3.6f;
        // This gate only applies while the default interval is in force. In high-frequency mode,
        // fast or coarse fixes still send heartbeats.
        if (currentHeartbeatInterval == defaultHeartbeatTime && (speed > 100 || loc.getAccuracy() > 20)) {
            return;
        }
        long nowTime = AmapContext.getPlatformStatus().getElapsedRealtime();
        // When the last network fix passes this age test, lastDistance is refreshed from it.
        // Otherwise the previous value is sent.
        Location netloc = AmapContext.getNetworkLocator().getLastAmapLocationNetwork();
        if (netloc != null && (nowTime - netloc.getLocationTickTime() / 1000) < 3000) {
            lastDistance = (int) GeoUtils.distance(netloc.getLatitude(), netloc.getLongitude(), loc.getLatitude(), loc.getLongitude());
        }
        // Throttle: with the default 300000 ms interval, a heartbeat sent at t=1000 s blocks
        // further ones until t=1300 s.
        if (!(nowTime - lastHeartbeatTime >= currentHeartbeatInterval)) {
            return;
        }
        lastHeartbeatTime = nowTime;
        // This requests the network location online, with the same setter the indoor listener
        // uses.
        heartbeatNetworkListener.setOnlayOnline(true);
        Map<String, String> configs = new HashMap<>();
        StringBuilder cache = new StringBuilder();
        // The payload is lat#lon#speed#accuracy#age-in-seconds#2#lastDistance. For example, a fix
        // at 39.9/116.4 moving 3 m/s with 5 m accuracy, 2 s old, with distance 0, gives
        // 39.900000#116.400000#3.0#5.0#2#2#0.
        cache.append(String.format("%.6f", loc.getLatitude())).append("#");
        cache.append(String.format("%.6f", loc.getLongitude())).append("#");
        cache.append(String.format("%.1f", loc.getSpeed())).append("#");
        cache.append(String.format("%.1f", loc.getAccuracy())).append("#");
        cache.append((AmapContext.getPlatformStatus().getCurrentTimeMillis() - loc.getLocationUtcTime()) / 1000).append("#");
        cache.append(2).append("#");
        cache.append(lastDistance);
        configs.put("gpscache", cache.toString());
        // The reply arrives in heartbeatNetworkListener on this looper.
        AmapContext.getNetworkLocator().requestLocationOnce(heartbeatNetworkListener, looper, configs);
    }

    /**
     * Fires when no fix has been accepted for gpsTimeoutMs after start or after the last accepted
     * fix. It signals the cache and cancels any outstanding heartbeat request.
     */
    private final Runnable gpsTimeoutTask = new Runnable() {
        @Override
        public void run() {
            UpTunnel.reportEvent(110103, null);
            locationCache.onTimeout();
            // 心跳取消
            removeHeartbeatRequest();
        }
    };

    /**
     * Lets the decider fall back to the soft algorithm when accepted fixes stop. It does nothing
     * while GnssBlockState's sub state is 2 or 3.
     */
    private final Runnable softGnssTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (2 != GnssBlockState.getSubBlockState() && 3 != GnssBlockState.getSubBlockState()) {
                ALLog.i("gpsloc", "soft gnss timeout");
                gnssDecider.onSoftGnssTimeout();
            }

        }
    };

    /**
     * Platform GNSS listener registered in startLocation. Exceptions from processLocation are
     * caught and logged here, so one bad fix does not propagate into the signal manager.
     */
    private final AmapLocationListener gnssListener = new AmapLocationListener("location") {

        @Override
        public void onLocationChanged(AmapLocation gnssLocation) {
            try {
                processLocation(gnssLocation);
            } catch (Exception e) {
                ALLog.e("gpsloc", e);
            }
        }

        // Status changes are passed straight to the current callback. The value is read into a
        // local once, so a concurrent reset to null cannot cause a failure between the check and
        // the call.
        @Override
        public void onStatusChanged(String provider, int status) {
            AmapLocationListener callback = mCallback;
            if (callback != null) {
                callback.onStatusChanged(provider, status);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            UpTunnel.reportEvent(110145, ("provider enable:" + provider).getBytes());
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Only a disabled "gps" provider is counted, but every provider change is reported as
            // an event.
            if ("gps".equals(provider)) {
                ALLog.i("gpsloc", "gps closed");
                UpTunnel.addCount(111);
            }
            UpTunnel.reportEvent(110146, ("provider disable:" + provider).getBytes());
        }
    };

    /**
     * Receives fixes from rtkLocator. Only "gps" fixes of type 14 or 15 are passed on as sub
     * locations, and only while HmsLocator has no fresh fix. A recent HmsLocator fix therefore
     * suppresses these for its timeout.
     */
    private final AbstractLocationCallback rtkCallback = new AbstractLocationCallback() {

        @Override
        public void onSubLocationChanged(AmapLocation amapLocation) {

        }

        @Override
        public void onLocationChanged(AmapLocation amapLocation) {
            if (!AmapLocation.isLocationCorrect(amapLocation)) {
                ALLog.w("gpsloc", "rtk loc is null");
                return;
            }

            if ("gps".equals(amapLocation.getProvider()) && (amapLocation.getType() == 14 || amapLocation.getType() == 15)
                    && (hmsLocator == null || !hmsLocator.isLocationFresh())) {
                AbstractLocationCallback callback = mCallback;
                if (callback != null) {
                    callback.onSubLocationChanged(amapLocation);
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int i) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }

    };

    /**
     * Given to GnssDecider in the constructor. Whatever the decider emits is forwarded unchanged
     * as a sub location.
     */
    private final AmapLocationListener subLocationListener = new AmapLocationListener() {

        @Override
        public void onLocationChanged(AmapLocation amapLocation) {
            AbstractLocationCallback callback = mCallback;
            if (callback != null) {
                callback.onSubLocationChanged(amapLocation);
            }
        }

        @Override
        public void onStatusChanged(String s, int i) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

    };

    /**
     * The order matters: the listeners are registered, the decider is started, then both watchdogs
     * are armed. The try/catch means a failure partway leaves the later steps, such as the scene
     * listener and rtk start, undone.
     */
    @Override
    public void startLocation() {
        try {
            gnssListener.setMinTime(getInterval());
            AmapContext.getSignalManager().getGnss().requestGnssUpdates(gnssListener, looper);
            AmapContext.getSignalManager().getGnss().registerSatelliteStatusCallback(satelliteCallback, handler.getLooper());
            gnssDecider.start();
            ALLog.i("gpsloc", "req gps update");

            handler.removeCallbacks(gpsTimeoutTask);
            handler.postDelayed(gpsTimeoutTask, gpsTimeoutMs);

            handler.removeCallbacks(softGnssTimeoutTask);
            // With keepAlgoSoft, the soft timeout fires after 100 ms, so the decider hears of it
            // almost at once instead of after softGnssTimeoutMs.
            handler.postDelayed(softGnssTimeoutTask, keepAlgoSoft ? 100 : softGnssTimeoutMs);

            if (GnssAlgoConfig.useRgm || GnssAlgoConfig.useSoftRgm) {
                if (softAlgo != null) {
                    softAlgo.startRgmAsync();
                }
            }

            // From here on, scene changes start and stop the side locators. HmsLocator is only
            // started by a scene change to 5, never directly by startLocation.
            MessageCenter.addStatListener(sceneListener);

            // Clears the no-move streak, so counts from a previous session do not carry into this
            // one.
            forgeryFilter.reset();

            boolean inRtkScene = isInRtkScene(MessageCenter.getScene());
            if (inRtkScene) {
                if (rtkLocator != null) {
                    rtkLocator.start();
                }
            }
            ALLog.i("gpsloc", "rtk is in scene:" + MessageCenter.getScene() + "," + inRtkScene);
        } catch (Exception e) {
            ALLog.w("gpsloc", "gps request error:", e);
        }
    }

    /**
     * The scene listener is removed first, so a scene change during shutdown cannot restart
     * rtkLocator or HmsLocator after they are stopped below.
     */
    @Override
    public void stopLocation() {
        try {

            MessageCenter.removeStatListener(sceneListener);

            handler.removeCallbacks(gpsTimeoutTask);
            handler.removeCallbacks(softGnssTimeoutTask);

            // Both watchdogs were cancelled just above, so the cache and the soft algorithm are
            // reset without a pending timeout firing afterwards.
            locationCache.reset();
            gnssDecider.stopSoftAlgo();

            AmapContext.getSignalManager().getGnss().unregisterSatelliteStatusCallback(satelliteCallback);

            if (softAlgo != null) {
                softAlgo.stopRgmAsync();
            }

            AmapContext.getSignalManager().getGnss().removeGnssUpdates(gnssListener);
            gnssDecider.stop();
            ALLog.i("gpsloc", "remove gps update");
            if (rtkLocator != null) {
                rtkLocator.stop();
                ALLog.i("gpsloc", "remove rkt update");
            }

            if (hmsLocator != null) {
                hmsLocator.stop();
                ALLog.i("gpsloc", "remove hms update");
            }
            // LocationStore is emptied on every stop, so a later start begins with no stored
            // fixes.
            LocationStore.getInstance().clear();
            indoorFilter.stopUpdates();
        } catch (Exception e) {
            ALLog.w("gpsloc", "gps remove error:", e);
        }
    }

    /**
     * Frees the owned components. It does not unregister the GNSS listener or the scene listener,
     * so callers should call stopLocation first.
     */
    @Override
    public void release() {
        softAlgo.destroy();
        gnssSoftCache.release();
        gnssDecider.release();
        locationCache.reset();
        indoorFilter.stopUpdates();

        if (rtkLocator != null) {
            rtkLocator.release();
        }
        if (hmsLocator != null) {
            hmsLocator.release();
        }
    }

    /**
     * Handles the heartbeat reply. The distance between the last GNSS fix and this network fix
     * picks the next heartbeat interval.
     */
    private final NetworkLocationListener heartbeatNetworkListener = new NetworkLocationListener(2) {

        @Override
        public void onLocationChanged(AmapLocationNetwork loc, AmapFps fps) {

            NetworkLocationCache.getInstance().updateNetwork(loc);

            if (MessageCenter.getLastLocationGnss() != null && loc != null) {
                lastDistance = (int) GeoUtils.distance(MessageCenter.getLastLocationGnss().getLatitude(), MessageCenter.getLastLocationGnss().getLongitude(), loc.getLatitude(), loc.getLongitude());
                // With the default 2000 m threshold, a network fix 2500 m from the last GNSS fix
                // switches to the 10000 ms interval and keeps 2500 as lastDistance. At 800 m, the
                // interval goes back to 300000 ms and lastDistance is zeroed.
                if (lastDistance >= disThreshold) {
                    currentHeartbeatInterval = highFrequencyTime;
                } else {
                    currentHeartbeatInterval = defaultHeartbeatTime;
                    lastDistance = 0;
                }
            }
        }
    };

    /**
     * Called from gpsTimeoutTask, so heartbeats stop being pursued once GNSS fixes stop arriving.
     */
    private void removeHeartbeatRequest() {
        AmapContext.getNetworkLocator().removeUpdates(heartbeatNetworkListener);
        ALLog.i("gpsloc", "request-heartbeat remove");
    }

    private final AmapSatelliteStatusListener satelliteCallback = new AmapSatelliteStatusListener() {

        @Override
        public void onStarted() {

        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onFirstFix(int time) {

        }

        // The list is copied before being handed on, so the receiver gets its own list rather than
        // the signal layer's.
        @Override
        public void onSatelliteChanged(int ttff, float snr, List<AmapSatellite> list) {
            IGnssSatelliteListener listener = satelliteListener;
            if (listener != null) {
                listener.onSatelliteChanged(ttff, snr, new ArrayList<AmapSatellite>(list));
            }
        }
    };

    /**
     * For example, scene 1 matches "#1#" in "#5#1#2#", while scene 12 does not, because "#12#"
     * never appears.
     */
    private boolean isInRtkScene(int scene) {
        return rtkScenes.contains("#" + scene + "#");
    }

    /**
     * Listens for MessageCenter action 2. Each scene change starts or stops rtkLocator by scene
     * membership, and HmsLocator runs only in scene 5.
     */
    private final MessageCenterListener sceneListener = new MessageCenterListener() {
        @Override
        public void onChange(int which) {
            try {
                switch (which) {
                    case 2:
                        boolean isInRtk = isInRtkScene(MessageCenter.getScene());
                        if (isInRtk) {
                            if (rtkLocator != null) {
                                rtkLocator.start();
                            }
                        } else {
                            if (rtkLocator != null) {
                                rtkLocator.stop();
                            }
                        }

                        // This is the only place HmsLocator.start is called from outside the
                        // class.
                        if (MessageCenter.getScene() == 5) {
                            if (hmsLocator != null) {
                                hmsLocator.start();
                            }
                        } else {
                            if (hmsLocator != null) {
                                hmsLocator.stop();
                            }
                        }

                        ALLog.i("gpsloc", "rtk scene:" + MessageCenter.getScene() + "," + isInRtk);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ALLog.e("gpsloc", e);
            }
        }

        @Override
        public long getAction() {
            return 2L;
        }
    };

    /**
     * Set through setSatelliteListener. It is read into a local in satelliteCallback before use,
     * so it may be null or replaced at any time.
     */
    private IGnssSatelliteListener satelliteListener;

    /**
     * Flags a run of identical fixes while the reported speed is above 5.5 m/s. maxCount
     * consecutive repeats mark the fix as no-move.
     */
    public static class NoMoveFilter {
        private final int maxCount;
        private int sameCount = 0;
        private AmapLocation lastNoMoveLocation;

        /**
         * Private, but reachable from ForgeryFilter because nested classes share access within the
         * outer class.
         */
        private NoMoveFilter() {
            int value = AmapCloudManager.getInstance().getCloud("gnssfilter_nmsize", 0);
            // The cloud value is used as is when it is zero or negative, which disables the
            // filter. For example, 3 becomes 5 and 8 stays 8.
            if (value <= 0) {
                maxCount = value;
            } else if (value < 5) {
                //最小5
                maxCount = 5;
            } else {
                maxCount = value;
            }
        }

        public void reset() {
            //失效
            if (maxCount <= 0) {
                return;
            }
            lastNoMoveLocation = null;
            sameCount = 0;
        }

        /**
         * Returns true from the maxCount-th identical repeat onwards. With maxCount 5, the first
         * fix only primes the state, repeats 1 to 4 return false, and repeats 5, 6 and so on
         * return true. Only the fifth is logged.
         */
        public boolean isNoMove(AmapLocation gnssLocation) {
            //失效
            if (maxCount <= 0) {
                return false;
            }
            Location last = lastNoMoveLocation;
            // A null fix, a missing previous fix or a speed of 5.5 m/s or less breaks the streak
            // and restarts it from this fix. The recovery log appears only if the streak had gone
            // past maxCount.
            if (gnssLocation == null || last == null || !(gnssLocation.getSpeed() > 5.5)) {
                if (sameCount > maxCount) {
                    ALLog.s("gpsloc", "gnss-nomove recover");
                }
                sameCount = 0;
                lastNoMoveLocation = gnssLocation;
                return false;
            }
            // All six fields must match exactly as float and double values. Any difference resets
            // the count without the recovery log.
            if (gnssLocation.getLatitude() == last.getLatitude()
                    && gnssLocation.getLongitude() == last.getLongitude()
                    && gnssLocation.getAccuracy() == last.getAccuracy()
                    && gnssLocation.getAltitude() == last.getAltitude()
                    && gnssLocation.getSpeed() == last.getSpeed()
                    && gnssLocation.getBearing() == last.getBearing()) {
                sameCount += 1;
                if (sameCount >= maxCount) {
                    if (sameCount == maxCount) {
                        ALLog.s("gpsloc", "gnss-nomove filter:" + sameCount
                                + "#" + (int) (gnssLocation.getLatitude() * 1e06) + "#"
                                + (int) (gnssLocation.getLongitude() * 1e06));
                    }
                    return true;
                }
            } else {
                sameCount = 0;
            }
            // A flagged repeat returns before this line, but since its values match the stored
            // fix, keeping the older object makes no difference to later comparisons.
            lastNoMoveLocation = gnssLocation;
            return false;
        }
    }

    /**
     * Classifies a fix as forged or frozen and returns a TYPE code, or TYPE_NONE to accept it.
     * processLocation appends the code to its report.
     */
    private class ForgeryFilter {

        /**
         * Defaults: the second manufacturer check is off, the third is on and the common checks
         * are off, unless the "forgery" cloud object sets them.
         */
        private boolean xiaomiEnabled = false;
        private boolean vivoEnabled = true;
        private boolean commonEnabled = false;

        private final NoMoveFilter noMoveFilter = new NoMoveFilter();

        ForgeryFilter() {
            try {
                JSONObject jsonObject = AmapCloudManager.getInstance().getCloud("forgery", new JSONObject());
                xiaomiEnabled = jsonObject.optBoolean("xiaomi", xiaomiEnabled);
                vivoEnabled = jsonObject.optBoolean("vivo", vivoEnabled);
                commonEnabled = jsonObject.optBoolean("common", commonEnabled);

                ALLog.i("gpsloc", "eanble:"
                        + "," + (xiaomiEnabled ? 1 : 0)
                        + "," + (vivoEnabled ? 1 : 0)
                        + "," + (commonEnabled ? 1 : 0));
            } catch (Exception e) {
                ALLog.d(e);
            }
        }

        /**
         * Only updated when check returns a flag, so TYPE_COMMON_SAME_LOCATION only matches a
         * repeat of a fix that was itself flagged.
         */
        private AmapLocation lastLocation;

        public static final int TYPE_NONE = -1;
        private static final int TYPE_INDIA = 1;
        private static final int TYPE_XIAOMI = 2;
        private static final int TYPE_VIVO = 3;
        private static final int TYPE_COMMON_WIFI_ONLY = 4;
        public static final int TYPE_COMMON_NONE_PROVIDER = 5;
        public static final int TYPE_COMMON_NO_SATELLITE = 6;
        public static final int TYPE_COMMON_SAME_LOCATION = 7;
        private static final int TYPE_NO_MOVE = 8;

        public int check(AmapLocation gnssLocation) {
            if (gnssLocation == null) {
                return TYPE_NONE;
            }

            // While the phone reports a dim location state, every fix passes unchecked and the
            // no-move streak is left untouched.
            if (AmapContext.getSignalManager().getPhoneStat().isLocationDim()) {
                return TYPE_NONE;
            }

            int type;
            // At most one manufacturer branch applies. The first has no cloud flag, and the other
            // two need theirs enabled.
            if (ManuUtil.isHuawei() || ManuUtil.isHonor()) {
                type = gnssLocation.getSubType() == 768 ?
                        TYPE_INDIA : TYPE_NONE;
            } else if (ManuUtil.isXiamo() && xiaomiEnabled) {
                type = (gnssLocation.getAccuracy() >= 1000) ? TYPE_XIAOMI : TYPE_NONE;
            } else if (ManuUtil.isVivo() && vivoEnabled) {
                int satellite = gnssLocation.getOptAttrInt("satelliteCount", 0);
                // For example, satelliteCount 31, altitude exactly 0.0 and accuracy 30 gives
                // TYPE_VIVO. The same fix with accuracy 35 passes, since 35 is below 40 and not
                // one of 25, 29 or 30.
                boolean isVivo = (satellite == 1 || satellite == 31)
                        && gnssLocation.getAltitude() == 0.0d
                        && (gnssLocation.getAccuracy() >= 40
                        || gnssLocation.getAccuracy() == 25
                        || gnssLocation.getAccuracy() == 29
                        || gnssLocation.getAccuracy() == 30);
                type = isVivo ? TYPE_VIVO : TYPE_NONE;
            } else {
                type = TYPE_NONE;
            }

            // The common checks only run when the manufacturer check did not flag the fix. They
            // are tried in order, and the first match wins. The no-satellite case needs
            // satelliteCount 0 and a speed and bearing of exactly zero.
            if (commonEnabled && type == TYPE_NONE) {
                int subType = gnssLocation.getSubType();
                if (subType == 769) {
                    type = TYPE_COMMON_WIFI_ONLY;
                } else if (subType == 771 && gnssLocation.getAccuracy() > 1000) {
                    type = TYPE_COMMON_NONE_PROVIDER;
                } else if (gnssLocation.getOptAttrInt("satelliteCount", 0) == 0
                        && gnssLocation.getSpeed() == 0.0f && gnssLocation.getBearing() == 0.0f) {
                    type = TYPE_COMMON_NO_SATELLITE;
                } else if (isSameLocation(lastLocation, gnssLocation)) {
                    type = TYPE_COMMON_SAME_LOCATION;
                }
            }

            // The no-move filter only sees fixes that no earlier check flagged, so flagged fixes
            // neither extend nor break its streak.
            if (type == TYPE_NONE && noMoveFilter.isNoMove(gnssLocation)) {
                UpTunnel.addCount(102410);
                type = TYPE_NO_MOVE;
            }

            if (type != TYPE_NONE) {
                lastLocation = gnssLocation;
            }
            return type;
        }

        public void reset() {
            noMoveFilter.reset();
        }

        /**
         * Compares at 1e-7 resolution after casting to int. Latitude and longitude fit within int
         * range, but accuracy above about 214.7 saturates to Integer.MAX_VALUE under Java's cast,
         * so any two such accuracies compare equal.
         */
        private boolean isSameLocation(AmapLocation currentLocation,
                                       AmapLocation newLocation) {
            if (currentLocation == null || newLocation == null) {
                return false;
            }

            int currentAccuracy = (int) (1E7f * currentLocation.getAccuracy());
            int currentLatitude = (int) (1E7d * currentLocation.getLatitude());
            int currentLongitude = (int) (1E7d * currentLocation.getLongitude());

            int newAccuracy = (int) (1E7f * newLocation.getAccuracy());
            int newLatitude = (int) (1E7d * newLocation.getLatitude());
            int newLongitude = (int) (1E7d * newLocation.getLongitude());

            return currentAccuracy == newAccuracy
                    && currentLatitude == newLatitude
                    && currentLongitude == newLongitude;
        }
    }

    /**
     * When enabled, it rejects a GNSS fix that is at least 50 m from a recent indoor network fix
     * of a specific result type. It polls network location only while MessageCenter's Iod state is
     * 1 with a confidence of at least 80.
     */
    private class IndoorGnssFilter {
        private boolean indoorEnabled;
        private AmapLocationNetwork lastIndoorLocation;
        private boolean started;

        IndoorGnssFilter() {
            try {
                indoorEnabled = AmapCloudManager.getInstance().getCloud("skipIndoorGps", false);
                ALLog.i("gpsloc", "indoor gnss float:" + indoorEnabled);
            } catch (Exception e) {
                ALLog.d(e);
            }
        }

        /**
         * Keeps the latest non-null network fix for filter to compare against, and reports its
         * server trace id.
         */
        private final NetworkLocationListener indoorListener = new NetworkLocationListener(256) {
            @Override
            public void onLocationChanged(AmapLocationNetwork loc, AmapFps fps) {
                if (loc != null) {
                    lastIndoorLocation = loc;
                    UpTunnel.reportBlockData(102138, loc.getServerTraceId().getBytes());
                }
            }
        };

        public static final int TYPE_NONE = -1;
        private static final int TYPE_OTHER = 1;

        /**
         * It returns TYPE_OTHER only when every condition holds. For example, a qualifying network
         * fix 3 s old and 80 m away rejects the GNSS fix, while the same network fix 40 m away
         * does not. Just after updates start, there is usually no network fix yet, so the result
         * is TYPE_NONE.
         */
        public int filter(AmapLocation gnssLocation) {
            if (!indoorEnabled) {
                return TYPE_NONE;
            }
            // A non-gps provider or navigation mode stops the network polling, and the fix is
            // accepted.
            if (gnssLocation == null || !"gps".equals(gnssLocation.getProvider()) || MessageCenter.onNavi()) {
                stopUpdates();
                return TYPE_NONE;
            }

            if (MessageCenter.getIod() == 1 && MessageCenter.getIodConfidence() >= 80) {
                UpTunnel.addCount(102136);
                startUpdates();
            } else {
                stopUpdates();
                return TYPE_NONE;
            }

            // Freshness is judged on UTC time, so a network fix more than 5000 ms old is ignored
            // but kept until a newer one replaces it.
            if (lastIndoorLocation != null && AmapContext.getPlatformStatus().getCurrentTimeMillis() - lastIndoorLocation.getLocationUtcTime() <= 5000) {
                String rettype = lastIndoorLocation.getRetype();
                String resubtype = lastIndoorLocation.getResubtype();
                if ("-1".equals(rettype) && "7".equals(resubtype)) {
                    // With no wifi connection info, or a coarse network type of 1, polling stops
                    // and the fix is accepted.
                    if (AmapContext.getSignalManager().getWifi().getConnectionInfo() == null || AmapContext.getSignalManager().getTelephony().getNetworkCoarseType() == 1) {
                        stopUpdates();
                        return TYPE_NONE;
                    }
                    double dist = GeoUtils.distance(lastIndoorLocation.getLatitude(), lastIndoorLocation.getLongitude(),
                            gnssLocation.getLatitude(), gnssLocation.getLongitude());
                    if (dist < 50) {
                        return TYPE_NONE;
                    }
                    UpTunnel.addCount(102137);
                    return TYPE_OTHER;
                }
            }
            return TYPE_NONE;
        }

        /**
         * Guarded by started, so repeated calls while indoors register the listener only once, at
         * a 5000 ms interval.
         */
        private void startUpdates() {
            if (!started) {
                indoorListener.setInterval(5000);
                indoorListener.setOnlayOnline(true);
                AmapContext.getNetworkLocator().requestLocationUpdates(indoorListener, false, looper);
                started = true;
            }
        }

        private void stopUpdates() {
            if (started) {
                AmapContext.getNetworkLocator().removeUpdates(indoorListener);
                started = false;
            }
        }
    }

    /**
     * It may be called at any time, including with null, which stops satellite forwarding.
     */
    public void setSatelliteListener(IGnssSatelliteListener satelliteListener) {
        this.satelliteListener = satelliteListener;
    }

    /**
     * Runs the locator that LocatorFactory creates for "9", but only when the header ad code
     * appears in the cloud city list. While it is active, it retries start on each MessageCenter
     * action 32 change, so it can start once the ad code matches later.
     */
    private class HmsLocator {
        private boolean started;
        private boolean active;
        private AbstractLocator locator;

        private final AbstractLocationCallback hmsCallback = new AbstractLocationCallback() {

            @Override
            public void onSubLocationChanged(AmapLocation amapLocation) {

            }

            @Override
            public void onLocationChanged(AmapLocation amapLocation) {
                if (!AmapLocation.isLocationCorrect(amapLocation)) {
                    ALLog.w("gpsloc", "hms loc is null");
                    return;
                }

                if ("gps".equals(amapLocation.getProvider()) && (amapLocation.getType() == 14 || amapLocation.getType() == 15)) {
                    AbstractLocationCallback callback = mCallback;
                    if (callback != null) {
                        callback.onSubLocationChanged(amapLocation);
                        // lastLocation is only updated when a callback received the fix, so
                        // isLocationFresh reflects forwarded fixes only.
                        lastLocation = amapLocation;
                    }
                }
            }

            @Override
            public void onStatusChanged(String s, int i) {

            }
        };

        /**
         * Freshness window for isLocationFresh. The "hms" cloud object can override it.
         */
        private long timeoutMs = 10000;
        private String[] cities;
        private AmapLocation lastLocation;

        private HmsLocator() {

            // If the factory returns null, cities stays null, so isInAdCode is always false and
            // start never starts anything.
            locator = LocatorFactory.getInstance().create("9");
            if (locator != null) {
                locator.init();
                locator.setCallback(hmsCallback);
                JSONObject jsonObject = AmapCloudManager.getInstance().getCloud("hms", new JSONObject());
                timeoutMs = jsonObject.optLong("timeout", timeoutMs);
                // For example, "a,,b" splits into "a", "" and "b". isInAdCode skips the empty
                // entry.
                cities = jsonObject.optString("city", "").split(",");
            }
        }

        /**
         * The first call registers the scene listener, even when the ad code does not match.
         * started only becomes true once the locator has actually been started.
         */
        public void start() {
            if (started) {
                return;
            }
            if (!active) {
                active = true;
                MessageCenter.addStatListener(hmsSceneListener);
            }
            if (isInAdCode()) {
                if (locator != null) {
                    locator.start();
                    started = true;
                }
            }
        }

        /**
         * Clearing active before removing the listener means a change that arrives in between does
         * not call start again.
         */
        public void stop() {
            active = false;
            MessageCenter.removeStatListener(hmsSceneListener);
            if (!started) {
                return;
            }
            if (locator != null) {
                locator.stop();
            }
            started = false;
        }

        public void release() {
            stop();
        }

        /**
         * False when nothing has been forwarded yet, or when the last forwarded fix is timeoutMs
         * or more old in UTC time.
         */
        public boolean isLocationFresh() {
            return lastLocation != null && AmapContext.getPlatformStatus().getCurrentTimeMillis() - lastLocation.getLocationUtcTime() < timeoutMs;
        }

        private boolean isInAdCode() {
            if (cities != null) {
                for (String city : cities) {
                    if (!TextUtils.isEmpty(city) && city.equals(HeaderConfig.getAdCode())) {
                        return true;
                    }
                }
            }
            return false;
        }

        private final MessageCenterListener hmsSceneListener = new MessageCenterListener() {
            @Override
            public void onChange(int value) {
                // start returns at once while started is true, so repeated changes do not restart
                // a running locator.
                if (active) {
                    start();
                }
            }

            @Override
            public long getAction() {
                return 32L;
            }
        };
    }
}
