/*
 * Runs GNSS raw-measurement positioning on its own handler thread. The public async methods post
 * messages to MessageHandler, which starts or stops measurement capture and adds or removes
 * algorithm requests in algoMap, keyed by type. Each measurement batch from measurementListener is
 * appended to a bounded list and triggers dispatchAlgo. dispatchAlgo feeds the batches, the coarse
 * and network locations, their timestamps and satellite data to a single request: type 3 when its
 * 3DMA data and inputs are ready, otherwise the first present of types 0, 2 and 1. Async calls
 * have no effect until init has finished on the thread and set started, and destroy hands the
 * looper, worker and buffer to that thread for teardown.
 */
package com.amap.location.gnss;

import com.amap.location.gnss.algo.DgpsAlgo;
import com.amap.location.gnss.algo.GnssAlgoConfig;
import com.amap.location.gnss.algo.RtkAlgo;
import com.amap.location.gnss.algo.assist.SampleBuffer;
import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.gnss.algo.FusionAlgo;
import com.amap.location.gnss.algo.GnssAlgoWorker;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapHandlerThread;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;
import com.amap.location.support.handler.OnLooperPrepared;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;
import com.amap.location.support.uptunnel.UpTunnel;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

/**
 * 卫星导航算法管理者
 */
public class GnssAlgoManager {

    /**
     * Set on the handler thread only after the looper is ready and config is parsed, and cleared
     * by destroy; volatile so that other threads calling the async methods see the change.
     */
    public volatile boolean started = false;
    private static final String TAG = "gnssalgo";
    public GnssAlgoWorker workerAlgo;
    public SampleBuffer sampleBuffer;
    /**
     * Selects a 1 s or 5 s cadence for the location timer and the interval threshold; change it
     * through setHighFrequency so the threshold follows.
     */
    public boolean highFrequency = false;
    /**
     * Measurement batches in arrival order, capped at GnssAlgoConfig.maxMeasurementCount by
     * dropping the oldest; the copy-on-write list lets readers iterate without a lock while the
     * listener appends.
     */
    public List<AmapGnssMeasurementsEvent> measurementsList = new CopyOnWriteArrayList<>();
    public List<AmapSatellite> satellites;
    public com.amap.location.gnss.algo.RtkAlgo rtkAlgo;
    /**
     * Static, so capture state is shared by all instances; startRgm and stopRgm check it to turn
     * repeated calls into no-ops.
     */
    public static boolean rgmStatus;
    public HashMap<Integer, com.amap.location.gnss.algo.GnssAlgo> algoMap = new HashMap<>();
    public AmapLocation locationSignal;
    /**
     * Wall-clock and elapsed-realtime stamps of the last coarse location; isMeasurementOk compares
     * the elapsed one with measurement tick times, and the drift path uses the wall-clock one.
     */
    public long mSignalTime;
    public long mSignalTimeElapsed;
    /**
     * Receipt stamps of the last satellite update, used by the type-3 freshness check.
     */
    public long mTimeSatellite;
    public long mTimeElapsedSatellite;
    public AmapLooper looper;
    public AmapHandler handler;
    /**
     * Guards handler replacement: postMessage holds the read lock while sending, and destroy takes
     * the write lock to null the handler, so no message is posted after destroy clears it.
     */
    public ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();
    /**
     * Native RTK init result; dispatchAlgo runs only when it equals 1, and stopRgm resets it to 0.
     */
    public int rtkInitState;
    public DgpsAlgo dgpsAlgo;
    public AmapLocation mNetworkLocation;
    public ThreeDmaAlgo threeDmaAlgo;
    public com.amap.location.gnss.algo.DriftAlgo driftAlgo;
    public FusionAlgo softAlgo;
    public AmapHandlerThread handlerThread;
    /**
     * Approximate seconds since the current type-1 request started, advanced by the tick period.
     */
    public int timerCount;
    public boolean isLocationTimingOn;

    /**
     * Self-rescheduling tick that runs while a type-1 request exists; each tick reports a counter
     * derived from the frequency mode and from how long timing has run.
     */
    public Runnable locationTimer = new Runnable() {
        @Override
        public void run() {
            if(!isLocationTimingOn) {
                return;
            }
            timerCount += highFrequency ? 1 : 5;
            // 按累计计时所在区间上报计数
            int addCount = highFrequency ? 100780 : 100790;
            // Buckets by elapsed seconds. In low frequency the first three ticks give 5, 10 and
            // 15, all under 30, so each reports 100790 + 3 = 100793; in high frequency the first
            // tick gives 1 and reports 100781.
            if (timerCount < 2) {
                addCount += 1;
            } else if (timerCount < 5) {
                addCount += 2;
            } else if (timerCount < 30) {
                addCount += 3;
            } else if (timerCount < 60) {
                addCount += 4;
            } else {
                addCount += 5;
            }
            UpTunnel.addCount(addCount);
            // Reads the field once into a local because destroy may null it from another thread; a
            // null handler ends the chain of ticks.
            AmapHandler timerHandler = handler;
            if (timerHandler != null) {
                timerHandler.postDelayed(locationTimer, highFrequency ? 1000L : 5000L);
            }
        }
    };

    /**
     * 打开卫星导航采样
     */
    public void startRgmAsync() {
        // Dropped silently before init completes or after destroy, so callers must wait for
        // started.
        if (!started) {
            return;
        }
        postMessage(MessageHandler.WHAT_START_RGM, 0, null);
    }

    /**
     * 关闭卫星导航采样
     */
    public void stopRgmAsync() {
        if (!started) {
            return;
        }
        postMessage(MessageHandler.WHAT_STOP_RGM, 0, null);
    }

    /**
     * 设置粗定位源
     */
    public void setGnssLocation(AmapLocation location) {
        this.locationSignal = location;
        // Both clocks are stamped on receipt, not taken from the location itself.
        this.mSignalTime = AmapContext.getPlatformStatus().getCurrentTimeMillis();
        this.mSignalTimeElapsed = AmapContext.getPlatformStatus().getElapsedRealtime();
        if (threeDmaAlgo != null) {
            threeDmaAlgo.updateLocation(locationSignal);
        }
    }

    /**
     * 获取最新的测量数据
     */
    public final AmapGnssMeasurementsEvent getLatestMeasurement() {
        // Null until the first batch arrives; otherwise the newest batch.
        if (measurementsList == null || measurementsList.size() == 0) {
            return null;
        }

        return measurementsList.get(measurementsList.size() - 1);
    }

    public void setHighFrequency(boolean high) {
        this.highFrequency = high;
        // The threshold is 90% of the period: 900 ms in high frequency, 4500 ms otherwise.
        GnssAlgoConfig.intervalThreshold = (high ? 1000 : 5000) * 0.9F;
    }

    /**
     * 请求某类型的算法服务
     */
    public void requestAlgoAsync(int type, com.amap.location.gnss.algo.GnssAlgo algoRequest) {
        if (!started) {
            return;
        }
        // The algorithm object travels as the message payload and is stored in algoMap on the
        // handler thread; a null object is dropped there.
        postMessage(MessageHandler.WHAT_REQUEST_ALGO, type, algoRequest);
    }

    /**
     * 移除某类型的算法服务
     */
    public void removeAlgoAsync(int type) {
        if (!started) {
            return;
        }
        postMessage(MessageHandler.WHAT_REMOVE_ALGO, type, null);
    }

    /**
     * Proceeds only in the remote process, for product ids other than 12, and only once. The
     * handler, worker, buffer and config are created later, when the thread's looper is ready, so
     * started stays false until then.
     */
    public void init(final boolean isRemoteProcess) {

        if (!isRemoteProcess) {
            return;
        }

        if (HeaderConfig.getProductId() == 12) {
            return;
        }

        if (started) {
            return;
        }

        if (HeaderConfig.getProductId() == 8) {
            ALLog.d(TAG, "init");
        }

        handlerThread = AmapContext.getHandlerThreadManager().createHandlerThread("GnssAlgoManager", 10, new OnLooperPrepared() {
            @Override
            public void onAmapLooperPrepared(AmapLooper looper) {
                if (HeaderConfig.getProductId() == 8) {
                    ALLog.d(TAG, "onAmapLooperPrepared, isRemoteProcess:" + isRemoteProcess + ", localCloud:" + AmapCloudManager.getInstance().toString());
                }
                GnssAlgoManager.this.looper = looper;
                handler = AmapContext.getHandlerThreadManager().createHandler(GnssAlgoManager.this.looper, new MessageHandler());
                workerAlgo = new GnssAlgoWorker(GnssAlgoManager.this.looper);
                sampleBuffer = new SampleBuffer();
                // Cloud config for the RTK, soft, drift and 3DMA algorithms is parsed in that
                // order. An exception skips the later parses and the 3DMA creation, but started is
                // still set.
                try {
                    GnssAlgoConfig.parseRtkConfig(AmapCloudManager.getInstance().getCloud("gnssrtk", new JSONObject()));

                    GnssAlgoConfig.parseSoftConfig(AmapCloudManager.getInstance().getCloud("gnsssoft", new JSONObject()));

                    GnssAlgoConfig.parseDriftConfig(AmapCloudManager.getInstance().getCloud("gnssdrift", new JSONObject()));

                    GnssAlgoConfig.parse3dmaConfig(AmapCloudManager.getInstance().getCloud("gnss3dma", new JSONObject()));

                    if (HeaderConfig.getProductId() == 8) {
                        ALLog.d(TAG, "GnssAlgoConfig.s3dmaEnable:" + GnssAlgoConfig.s3dmaEnable);
                    }

                    // threeDmaAlgo stays null when 3DMA is disabled, which keeps dispatchAlgo off
                    // the type-3 path.
                    if (GnssAlgoConfig.s3dmaEnable) {
                        threeDmaAlgo = new ThreeDmaAlgo(GnssAlgoManager.this.looper);
                    }
                } catch (Exception e) {
                    ALLog.d(e);
                }
                started = true;
            }
        });
        handlerThread.start();
    }

    /**
     * Idempotent via rgmStatus: registers the measurement callback on this looper (system version
     * 26 or above), starts the worker and records the native RTK init result.
     */
    public final void startRgm() {
        if (!rgmStatus) {
            if (HeaderConfig.getSystemVersionInt() >= 26) {
                AmapContext.getSignalManager().getGnss().registerGnssMeasurementsCallback(measurementListener, looper);
            }
            workerAlgo.start();
            rtkInitState = AmapContext.getNativeAbility().rtkNativeInit();
            ALLog.i(TAG, "rgm start");
        }
        rgmStatus = true;
    }

    /**
     * Reverse of startRgm. The worker is not stopped here; only the destroy message destroys it.
     */
    public final void stopRgm() {
        if (rgmStatus) {
            if (HeaderConfig.getSystemVersionInt() >= 26) {
                AmapContext.getSignalManager().getGnss().unregisterGnssMeasurementsCallback(measurementListener);
            }
            AmapContext.getNativeAbility().rtkNativeUnInit();
            rtkInitState = 0;
            ALLog.i(TAG, "rgm stop");
        }
        rgmStatus = false;
    }

    public AmapGnssMeasurementListener measurementListener = new AmapGnssMeasurementListener() {

        @Override
        public void onGnssMeasurementsReceived(List<AmapGnssMeasurement> measurements, AmapGnssClock clock) {
            // Dispatch runs right after every append. With a cap of 10, the eleventh batch evicts
            // the first.
            AmapGnssMeasurementsEvent event = new AmapGnssMeasurementsEvent(measurements, clock);
            measurementsList.add(event);
            if (measurementsList.size() > GnssAlgoConfig.maxMeasurementCount) {
                measurementsList.remove(0);
            }
            dispatchAlgo();
        }

        @Override
        public void onStatusChanged(int status) {

        }
    };

    public AmapSatelliteStatusListener satelliteListener = new AmapSatelliteStatusListener() {
        @Override
        public void onFirstFix(int ttffMillis) {

        }

        @Override
        public void onSatelliteChanged(int svCount, float cn0DbHz, List<AmapSatellite> amapSatellites) {
            GnssAlgoManager.this.satellites = amapSatellites;
            mTimeElapsedSatellite = AmapContext.getPlatformStatus().getElapsedRealtime();
            mTimeSatellite = AmapContext.getPlatformStatus().getCurrentTimeMillis();
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onStopped() {

        }
    };

    /**
     * True only when the newest batch's tick time is within 1200 ms of both the last coarse
     * location and the last satellite update. For example, a tick of 5000 against a location
     * stamped 3700 fails, because the gap is 1300.
     */
    public final boolean isMeasurementOk() {
        AmapGnssMeasurementsEvent event = getLatestMeasurement();
        if (event == null) {
            return false;
        }

        if (Math.abs(event.tickTime - this.mSignalTimeElapsed) > 1200L) {
            return false;
        }
        if (Math.abs(event.tickTime - this.mTimeElapsedSatellite) > 1200L) {
            return false;
        }
        return true;
    }

    /**
     * 分发算法
     */
    public final void dispatchAlgo() {
        // Nothing is dispatched unless capture is on, the system version is 26 or above, native
        // init returned 1, at least one request exists and the worker is ready.
        if (!rgmStatus || HeaderConfig.getSystemVersionInt() < 26 ||rtkInitState != 1) {
            return;
        }

        if (algoMap.size() == 0) {
            return;
        }

        if (!workerAlgo.isReady()) {
            return;
        }

        // Type 3 takes priority when 3DMA data is ready and its inputs are fresh; a lazily created
        // DgpsAlgo processes it, and no other type runs for this batch.
        if (algoMap.containsKey(3) && threeDmaAlgo != null
                && threeDmaAlgo.isReady() && isMeasurementOk()) {
            com.amap.location.gnss.algo.GnssAlgo algo = algoMap.get(3);
            if (algo == null) {
                return;
            }
            algo.setMeasurements(measurementsList);
            algo.setGnssLocation(locationSignal);
            algo.setGnssTime(mSignalTime);
            algo.setGnssElapsedTime(mSignalTimeElapsed);
            algo.setNetworkLocation(mNetworkLocation);
            algo.set3dmaData(threeDmaAlgo.getData());
            algo.setSatellites(satellites, mTimeElapsedSatellite, mTimeSatellite);
            if (dgpsAlgo == null) {
                dgpsAlgo = new DgpsAlgo();
            }
            dgpsAlgo.process(algo);
            return;
        }

        // Otherwise only the first present of types 0, 2 and 1 is processed, in that order.
        if (algoMap.containsKey(0)) {
            com.amap.location.gnss.algo.GnssAlgo algo = algoMap.get(0);
            if (algo == null) {
                return;
            }
            algo.setMeasurements(measurementsList);
            algo.setGnssLocation(locationSignal);
            algo.setGnssTime(mSignalTime);
            algo.setGnssElapsedTime(mSignalTimeElapsed);
            algo.setNetworkLocation(mNetworkLocation);
            // Sample data is taken before the buffer updates, and the buffer is reset once, when
            // RtkAlgo is first created.
            algo.setSampleData(sampleBuffer.getData());
            if (rtkAlgo == null) {
                rtkAlgo = new RtkAlgo();
                sampleBuffer.reset();
            }
            sampleBuffer.update();
            rtkAlgo.process(algo);
        } else if (algoMap.containsKey(2) ) {
            com.amap.location.gnss.algo.GnssAlgo algo = algoMap.get(2);
            if (algo == null) {
                return;
            }
            algo.setMeasurements(measurementsList);
            algo.setGnssLocation(locationSignal);
            algo.setHighFrequency(highFrequency);
            algo.setGnssTime(mSignalTime);
            algo.setGnssElapsedTime(mSignalTimeElapsed);
            if (driftAlgo == null) {
                driftAlgo = new com.amap.location.gnss.algo.DriftAlgo();
            }

            // A coarse location more than 1200 ms old by wall clock removes the type-2 request
            // itself. A zero stamp means no location has arrived yet and is not treated as stale.
            if (mSignalTime != 0 && AmapContext.getPlatformStatus().getCurrentTimeMillis() - mSignalTime > 1200L) {
                removeAlgoType(2);
                return ;
            }

            AmapGnssMeasurementsEvent event = getLatestMeasurement();
            if (event == null) {
                return;
            }

            // Drift runs only when the newest batch's UTC time is within 500 ms of the coarse
            // location's stamp: 10400 against 10000 passes, 10600 does not.
            if (Math.abs(event.unixTimeMillis - mSignalTime) < 500) {
                driftAlgo.process(algo);
            }
        } else if (algoMap.containsKey(1)) {
            com.amap.location.gnss.algo.GnssAlgo algo = algoMap.get(1);
            if (algo == null) {
                return;
            }
            algo.setMeasurements(measurementsList);
            algo.setGnssLocation(locationSignal);
            algo.setNetworkLocation(mNetworkLocation);
            algo.setGnssTime(mSignalTime);
            algo.setGnssElapsedTime(mSignalTimeElapsed);
            algo.setHighFrequency(highFrequency);
            // FusionAlgo is created on first use and reused for later batches.
            if (softAlgo == null) {
                softAlgo = new FusionAlgo();
            }
            softAlgo.process(algo);
        }
    }

    /**
     * Expects a non-null location; its UTC time is overwritten with the receipt time before 3DMA
     * sees it.
     */
    public void setExternalLocation(AmapLocation location) {
        mNetworkLocation = location;
        mNetworkLocation.setLocationUtcTime(AmapContext.getPlatformStatus().getCurrentTimeMillis());
        if (threeDmaAlgo != null) {
            threeDmaAlgo.updateLocation(mNetworkLocation);
        }
    }

    /**
     * 发送消息
     */
    public final void postMessage(int what, int arg1, Object obj) {
        // The read lock lets many threads post at once while excluding destroy's handler swap; a
        // null handler, before init or after destroy, drops the message.
        stateLock.readLock().lock();
        try {
            if (handler == null) {
                return;
            }

            handler.sendMessage(what, arg1, 0, obj);
        } finally {
            stateLock.readLock().unlock();
        }
    }

    /**
     * Clears the handler under the write lock so later posts are dropped, then removes pending
     * callbacks and messages. The destroy message is sent on the captured handler so teardown runs
     * on the handler thread.
     */
    public void destroy() {
        if (!started) {
            return;
        }
        isLocationTimingOn = false;
        stateLock.writeLock().lock();
        AmapHandler tempHandler = this.handler;
        handler = null;
        stateLock.writeLock().unlock();
        if (tempHandler != null) {
            tempHandler.removeCallbacksAndMessages(null);
            tempHandler.sendMessage(MessageHandler.WHAT_DESTROY, 0, 0, new Object[]{looper, workerAlgo, sampleBuffer});
        }
        started = false;
    }

    /**
     * Runs on the handler thread, so requests, capture state and listener registrations change in
     * order on one thread.
     */
    public final class MessageHandler implements OnHandleMessage {
        private static final int WHAT_START_RGM = 0;
        private static final int WHAT_STOP_RGM = 1;
        private static final int WHAT_REQUEST_ALGO = 2;
        private static final int WHAT_REMOVE_ALGO = 3;
        private static final int WHAT_DESTROY = 4;

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            switch (what) {
                case WHAT_START_RGM:
                    startRgm();
                    break;
                case WHAT_STOP_RGM:
                    stopRgm();
                    break;
                case WHAT_REQUEST_ALGO:
                    if (obj != null) {
                        com.amap.location.gnss.algo.GnssAlgo algo = (com.amap.location.gnss.algo.GnssAlgo) obj;
                        requestAlgoType(arg1, algo);
                    }
                    break;
                case WHAT_REMOVE_ALGO:
                    removeAlgoType(arg1);
                    break;
                case WHAT_DESTROY:
                    //stop rgm
                    stopRgm();

                    //stop satellite status
                    AmapContext.getSignalManager().getGnss().unregisterSatelliteStatusCallback(satelliteListener);

                    //destroy 3dma
                    AmapContext.getNativeAbility().destroy3DMA();

                    // The payload holds the looper, worker and buffer captured at destroy time;
                    // the looper quits last so the teardown steps before it finish on this thread.
                    Object[] parts = (Object[]) obj;
                    AmapLooper oldLooper = (AmapLooper) parts[0];
                    GnssAlgoWorker oldWorker = (GnssAlgoWorker) parts[1];
                    SampleBuffer oldBuffer = (SampleBuffer) parts[2];

                    //stop worker
                    if (oldWorker != null) {
                        oldWorker.destroy();
                    }

                    //destroy buffer
                    if (oldBuffer != null) {
                        oldBuffer.destroy();
                    }

                    if (oldLooper != null) {
                        oldLooper.quit();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts capture if needed and replaces any earlier request of the same type. Type 3 adds the
     * satellite listener, type 1 restarts the location timer from zero, and type 2 dispatches at
     * once when no type-0 request exists.
     */
    public final void requestAlgoType(int algoType, com.amap.location.gnss.algo.GnssAlgo algo) {
        startRgm();
        algoMap.put(algoType, algo);

        if (algoType == 3) {
            AmapContext.getSignalManager().getGnss().registerSatelliteStatusCallback(satelliteListener, looper);
        }
        ALLog.i(TAG, "request gnss algo type is : " + algoType);
        if (algoType == 1) {
            AmapHandler timerHandler = handler;
            if (timerHandler != null) {
                timerCount = 0;
                isLocationTimingOn = true;
                // Removing the callback first keeps a repeated type-1 request from running two
                // chains of ticks.
                timerHandler.removeCallbacks(locationTimer);
                timerHandler.postDelayed(
                        locationTimer,
                        GnssAlgoManager.this.highFrequency ? 1000L : 5000L
                );
            }
        }

        if (!algoMap.containsKey(0) &&
                algoType == 2) {
            dispatchAlgo();
        }
    }

    public final void removeAlgoType(int algoType) {
        algoMap.remove(algoType);
        ALLog.i(TAG, "remove gnss algo type is : " + algoType);
        if (algoType == 3) {
            AmapContext.getSignalManager().getGnss().unregisterSatelliteStatusCallback(satelliteListener);
        }
        // Capture stops only when no requests remain and config enables neither keep-alive nor
        // collection.
        if (algoMap.size() == 0 && !GnssAlgoConfig.rgmKeepAlive && !GnssAlgoConfig.rgmCollectEnable) {
            stopRgm();
        }
        if (algoType == 1) {
            AmapHandler timerHandler = handler;
            if (timerHandler != null) {
                timerHandler.removeCallbacks(locationTimer);
                isLocationTimingOn = false;
            }
        }
    }
}
