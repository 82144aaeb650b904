/*
 * Watches what the location SDK reports and, every 5 seconds, turns it into a
 * LocationGuarderStatus for a listener. The onSetLocation, onSetSubLocation and onSetManuFeedback
 * callbacks record the latest source code and timestamps in shared fields. start posts mProducer
 * on the work-looper handler after 3 seconds. mProducer reads those fields plus satellite,
 * permission, switch and map-match state, derives a source, a feedback code and two bit masks,
 * publishes the status and reposts itself until stop. messageListener forwards scene changes to
 * the open-space detector, which the producer also consults.
 */
package com.amap.location.support.guard;

import com.amap.location.support.AmapContext;
import com.amap.location.support.app.MessageCenter;
import com.amap.location.support.app.MessageCenterListener;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.gnssblockstate.GnssBlockState;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.openspace.OpenSpaceDetectorProxy;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.type.location.Location;
import com.amap.location.type.location.LocationMatch;

import java.util.List;

/**
 * 监控定位SDK对外反馈情况
 *
 */
public class LocationGuarder {

    public static final String TAG = "LocationGuarder";

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile LocationGuarder instance = null;
    public static final Object lock = new Object();

    /**
     * Volatile because the set callbacks and the handler read it while start and stop change it
     * under the object lock.
     */
    public volatile boolean running;
    public long lastLocationSetTime;
    /**
     * Stays -1 until a location or sub-location arrives; afterwards it holds the last code written
     * by onSetLocation or onSetSubLocation.
     */
    public int locationSource = -1;
    /**
     * Zero means no recent feedback; isRecentManuFeedback ignores zero, and mProducer writes zero
     * once a qualifying location is seen.
     */
    public long lastManuFeedbackTime;
    /**
     * Default threshold for isLinkScoreWeak; start replaces it with the cloud value
     * "weak_linkscore".
     */
    public int weakLinkScore = 20;
    public LocationGuarderListener statusListener;
    public LocationGuarderStatus guarderStatus;

    public final AmapHandler handler = AmapContext.getHandlerThreadManager()
            .createHandler(AmapContext.getWorkLooper(), null);
    public final OpenSpaceDetectorProxy openSpaceDetector = new OpenSpaceDetectorProxy();

    public LocationGuarder() {
        ALLog.i(TAG, "con");
    }

    public static LocationGuarder getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LocationGuarder();
                }
            }
        }
        return instance;
    }

    public LocationGuarderStatus getGuarderStatus() {
        return guarderStatus;
    }

    public boolean isOpenSpace() {
        return openSpaceDetector.isOpenSpace();
    }

    /**
     * A sub-location code 101 holds for 2500 ms, and within that window GPS or network fixes
     * change neither the source nor the timestamp. Example: a sub-location at t=0 and a GPS fix at
     * t=1000 keep 101; a GPS fix at t=3000 becomes 201 to 204. The open-space detector is updated
     * either way.
     */
    public void onSetLocation(AmapLocation location) {
        if (running && location != null) {
            long now = AmapContext.getPlatformStatus().getCurrentTimeMillis();
            if (locationSource != 101
                    || now - lastLocationSetTime > 2500L) {
                if ("gps".equals(location.getProvider())) {
                    // Accuracy buckets are strict upper bounds; e.g. GPS accuracy 30 gives 202,
                    // and network accuracy 30 gives 400.
                    if (location.getAccuracy() < 10f) {
                        this.locationSource = 201;
                    } else if (location.getAccuracy() < 50f) {
                        this.locationSource = 202;
                    } else if (location.getAccuracy() < 500f) {
                        this.locationSource = 203;
                    } else {
                        this.locationSource = 204;
                    }
                } else if ("indoor".equals(location.getProvider())) {
                    this.locationSource = 300;
                } else if ("network".equals(location.getProvider())) {
                    if (location.getAccuracy() < 50.0f) {
                        this.locationSource = 400;
                    } else if (location.getAccuracy() < 500.0f) {
                        this.locationSource = 401;
                    } else {
                        this.locationSource = 402;
                    }
                } else {
                    // Any other provider, including a null one, gives 0, which mProducer does not
                    // count as a set location.
                    this.locationSource = 0;
                }
                lastLocationSetTime = now;
            }
            // Runs even inside the 2500 ms window, so open-space detection sees every location.
            openSpaceDetector.updateStatus(location);
        }
    }

    public void onSetManuFeedback(String collector) {
        if (running && collector != null) {
            // Only collectors containing "chp:5" stamp the time; other strings are ignored.
            if (collector.contains("chp:5")) {
                lastManuFeedbackTime = AmapContext.getPlatformStatus().getCurrentTimeMillis();
            }
        }
    }

    public void onSetSubLocation(Location location) {
        if (running && location != null) {
            // Only types 14 and 15 mark source 101; any other type leaves the state unchanged.
            if (location.getType() == 14
                    || location.getType() == 15) {
                locationSource = 101;
                lastLocationSetTime = AmapContext.getPlatformStatus().getCurrentTimeMillis();
            }
        }
    }

    /**
     * 开始
     */
    public synchronized void start(LocationGuarderListener listener) {
        // A start while already running is ignored, so the listener and cloud threshold are taken
        // only on the first call after a stop.
        if (!running) {
            running = true;
            statusListener = listener;
            weakLinkScore = AmapCloudManager.getInstance().getCloud("weak_linkscore", 20);
            // Clearing first leaves at most one pending producer even if a stale callback
            // remained.
            handler.removeCallbacks(mProducer);
            handler.postDelayed(mProducer, 3000L);
            // Seeds the detector with the current scene, since the listener only reports later
            // changes.
            openSpaceDetector.sceneChanged(MessageCenter.getScene());
            MessageCenter.addStatListener(messageListener);
            ALLog.s(TAG, "start");
        }
    }

    public synchronized void stop() {
        // The last guarderStatus is kept after stopping; only the listener subscription and the
        // pending run are removed.
        if (running) {
            running = false;
            MessageCenter.removeStatListener(messageListener);
            handler.removeCallbacks(mProducer);
            ALLog.s(TAG, "stop");
        }
    }

    /**
     * Runs on the handler, first 3 s after start and then every 5 s while running is true.
     */
    public Runnable mProducer = new Runnable() {
        @Override
        public void run() {
            if (running) {
                long now = AmapContext.getPlatformStatus().getCurrentTimeMillis();
                int gnssSate = satelliteState();

                // 位置来源
                int localSource = -1;
                boolean isLocationSetted = false;
                // Only a source stamped within the last 5 s is used; otherwise localSource stays
                // -1 and feedback can only be 0 or an error code.
                if (now - lastLocationSetTime < 5000L) {
                    //低于5s间隔
                    localSource = locationSource;
                    // A satellite state of 6 upgrades 101 to 100 and 201 to 200.
                    if (locationSource == 101
                            && gnssSate == 6) {
                        localSource = 100;
                    }
                    if (locationSource == 201
                            && gnssSate == 6) {
                        localSource = 200;
                    }
                    // Codes 100 to 399 count as set (100, 101, 200 to 204, 300); network codes 400
                    // to 402 and 0 do not. Clearing the feedback time stops a later -401 from
                    // being derived from feedback seen before this fix.
                    isLocationSetted = localSource >= 100 && localSource < 400;
                    if (isLocationSetted) {
                        lastManuFeedbackTime = 0;
                    }
                }

                // 反馈状态
                int feedback = isLocationSetted ? 1 : 0;

                // 权限状态
                boolean hasPermission = AmapContext.getSignalManager().getPhoneStat()
                        .hasLocationPermission();
                boolean isLocationDim = AmapContext.getSignalManager().getPhoneStat().isLocationDim();
                boolean hasBT = AmapContext.getSignalManager().getBluetooth().hasBluetoothPermission();
                boolean isPhoneState = AmapContext.getSignalManager().getPhoneStat()
                        .hasReadPhoneStatePermission();
                boolean hasExtenalStoraged = AmapContext.getSignalManager().getPhoneStat()
                        .hasStoragePermission();
                // Example: all permissions granted and location not dim gives 1 + 2 - 1 + 8 + 16 +
                // 32 = 58.
                int permissionCollector = (hasPermission ? 1 << 0 : 0)
                        + (isLocationDim ? 0 : 1 << 1) - 1
                        + (hasBT ? 1 << 3 : 0)
                        + (isPhoneState ? 1 << 4 : 0)
                        + (hasExtenalStoraged ? 1 << 5 : 0);

                // 其他状态
                boolean isGPSEnable = AmapContext.getSignalManager().getPhoneStat().isLocationOn();
                boolean isWifiEnable = AmapContext.getSignalManager().getWifi().isWifiEnabled();
                boolean isBlueToothEnable = AmapContext.getSignalManager().getBluetooth().isBluetoothOn();
                boolean isFlightEnable = AmapContext.getSignalManager().getPhoneStat()
                        .isAirplaneModeOn();

                int netRank = AmapContext.getSignalManager().getTelephony().getNetworkCoarseType();

                boolean isScreenOn = AmapContext.getSignalManager().getPhoneStat().isScreenOn();
                boolean isForeground = MessageCenter.onForeground();

                // Example: GPS and Wi-Fi on, screen on, foreground, netRank 0 gives 1 | 2 | 128 |
                // 256 = 387; netRank 2 adds bit 4 and netRank 1 adds bit 5.
                int otherCollector = (isGPSEnable ? 1 << 0 : 0)
                        | (isWifiEnable ? 1 << 1 : 0)
                        | (isBlueToothEnable ? 1 << 2 : 0)
                        | (isFlightEnable ? 1 << 3 : 0)
                        | (netRank == 2 ? 1 << 4 : 0)
                        | (netRank == 1 ? 1 << 5 : 0)
                        | (isScreenOn ? 1 << 7 : 0)
                        | (isForeground ? 1 << 8 : 0);

                // 异常状态
                if (!isLocationSetted) {
                    // The checks run in priority order and the first match wins; if none matches,
                    // feedback stays 0.
                    if (!hasPermission) {
                        feedback = -100;
                    } else if (isLocationDim) {
                        feedback = -101;
                    } else if (!isGPSEnable) {
                        feedback = -200;
                    } else if (isRecentManuFeedback(now)) {
                        feedback = -401;
                    } else if (isSubBlocked()) {
                        feedback = -400;
                    } else if (isLinkType2Recent(now)) {
                        feedback = -301;
                    } else if (hasParkInfo(now)) {
                        feedback = -303;
                    } else if (isLinkScoreWeak(now)) {
                        feedback = -302;
                    } else if (isIodConfident()) {
                        feedback = -304;
                    } else if (isOpenSpace()) {
                        feedback = -500;
                    }
                }
                // A new status object is built each run; getGuarderStatus returns whichever one
                // was published last.
                guarderStatus = new LocationGuarderStatus(now, localSource, feedback, gnssSate,
                        permissionCollector, otherCollector);

                if (statusListener != null) {
                    statusListener.onStatusChanged(guarderStatus);
                }
                UpTunnel.addCount(102408);
                // Reposting here keeps the loop alive, so an exception earlier in run would end
                // the cycle until the next start.
                handler.postDelayed(mProducer, 5000L);
            }
        }

        // Returns 0 for a null or empty list. It returns 6 when a satellite used in the fix has
        // system type 5, and 5 when any satellite is used in the fix. Otherwise 1 means no
        // satellite has cn0 above 0, 2 fewer than four do, 3 fewer than four exceed 20, and 4 is
        // the rest. Example: cn0 values 25, 25, 15, 15, 10 with none used give usedCount 5 and
        // cn0Count 2, so 3. A list of only nulls gives 1.
        public final int satelliteState() {
            List<AmapSatellite> satellites = AmapContext.getSignalManager().getGnss()
                    .getAmapSatellites();
            if (satellites != null && satellites.size() > 0) {
                int usedCount = 0;
                int cn0Count = 0;
                boolean isFixed = false;
                boolean isRtkFixed = false;
                for (AmapSatellite satellite : satellites) {
                    if (satellite == null) {
                        continue;
                    }
                    if (satellite.getCn0() > 0) {
                        usedCount++;
                    }
                    if (satellite.getCn0() > 20) {
                        cn0Count++;
                    }
                    if (satellite.isUsedInFix()) {
                        isFixed = true;
                        if (satellite.getSystemType() == 5) {
                            isRtkFixed = true;
                            // Stopping here is safe for the result because type 5 already decides
                            // the return value 6.
                            break;
                        }
                    }
                }
                if (isRtkFixed) {
                    return 6;
                }
                if (isFixed) {
                    return 5;
                }
                if (usedCount == 0) {
                    return 1;
                }
                if (usedCount < 4) {
                    return 2;
                } else if (cn0Count < 4) {
                    return 3;
                }
                return 4;
            }
            return 0;
        }

        public final boolean isSubBlocked() {
            // Block states 2 and 3 both count as blocked.
            return (GnssBlockState.getSubBlockState() == 2)
                    || (GnssBlockState.getSubBlockState() == 3);
        }

        public final boolean isRecentManuFeedback(long now) {
            // The window is 60 s after the last "chp:5" feedback.
            return lastManuFeedbackTime > 0 && now - lastManuFeedbackTime < 60 * 1000L;
        }

        public final boolean isIodConfident() {
            return MessageCenter.getIod() == 1 && MessageCenter.getIodConfidence() > 50;
        }

        public final boolean isLinkScoreWeak(long now) {
            LocationMatch lastLocationMatch = MessageCenter.getLastLocationMatch();
            // Only a match whose time is within 5 s counts.
            if (lastLocationMatch != null && now - lastLocationMatch.getLocationUtcTime() < 5 * 1000) {
                int linkScore = lastLocationMatch.getLinkScore();
                // Strict bounds: with the default 20, a score of 15 is weak, while 0 or 20 is not.
                if (linkScore > 0 && linkScore < weakLinkScore) {
                    return true;
                }
            }
            return false;
        }

        public final boolean isLinkType4Recent(long now) {
            // Uses the same IOD and 5 s gating as isLinkType2Recent but checks link type 4.
            return (MessageCenter.getIod() == 0
                    || (MessageCenter.getIod() == 1 && MessageCenter.getIodConfidence() > 50))
                    && MessageCenter.getLastLocationMatch() != null
                    && MessageCenter.getLastLocationMatch().getLinkType() == 4
                    && now - MessageCenter.getLastLocationMatch().getLocationUtcTime() < 5 * 1000;
        }

        public final boolean isLinkType2Recent(long now) {
            // IOD must be 0, or 1 with confidence above 50, and the last match must be link type 2
            // and under 5 s old.
            return (MessageCenter.getIod() == 0
                    || (MessageCenter.getIod() == 1 && MessageCenter.getIodConfidence() > 50))
                    && MessageCenter.getLastLocationMatch() != null
                    && MessageCenter.getLastLocationMatch().getLinkType() == 2
                    && now - MessageCenter.getLastLocationMatch().getLocationUtcTime() < 5 * 1000;
        }

        public final boolean isOpenSpace() {
            return openSpaceDetector.isOpenSpace();
        }

        public final boolean hasParkInfo(long now) {
            // Same IOD gating, but here the last location must carry "parkInfo" and be at most
            // 3000 ms old, inclusive.
            return (MessageCenter.getIod() == 0
                    || (MessageCenter.getIod() == 1 && MessageCenter.getIodConfidence() > 50))
                    && MessageCenter.getLastLocation() != null
                    && MessageCenter.getLastLocation().has("parkInfo")
                    && now - MessageCenter.getLastLocation().getLocationUtcTime() <= 3000L;
        }
    };

    public MessageCenterListener messageListener = new MessageCenterListener() {
        @Override
        public long getAction() {
            // Subscribes to action 2 only; onChange still filters, so other actions are ignored.
            return 2L;
        }

        @Override
        public void onChange(int action) {
            if (action == 2) {
                openSpaceDetector.sceneChanged(MessageCenter.getScene());
            }
        }
    };

}
