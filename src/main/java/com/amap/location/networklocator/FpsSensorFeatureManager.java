/*
 * Collects recent ambient light and air pressure readings on a dedicated handler thread and copies
 * them, together with GNSS CN0 counts, into an AmapFps record. The lifecycle runs in order:
 * getInstance gives the shared object, startHandlerThread creates the thread, and its looper
 * callback creates the handler and sets ready. Only after that do startListening and stopListening
 * register or unregister the sensors, and release tears everything down and clears ready. The
 * sensor callbacks store each value with an elapsed-realtime stamp, and populateFps copies only
 * values stamped within UPDATE_INTERVAL of the current time.
 */
package com.amap.location.networklocator;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.sensor.AmapSensor;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapHandlerThread;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnLooperPrepared;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.sensor.AmapSensorEventListener;

public class FpsSensorFeatureManager {
    private static final String TAG = "FpsSensorFeatureManager";
    /**
     * Upper bound applied to stored pressure readings: a reading of 12000 is stored as 10000.
     */
    private static final int MAX_PRESSURE = 10000;
    private static final int SENSOR_DELAY = 3;
    private static final int UPDATE_INTERVAL = 1500;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    public static volatile FpsSensorFeatureManager instance;

    /**
     * Set on the handler thread by the looper callback and read from other threads, hence
     * volatile; startListening and stopListening do nothing until it is true.
     */
    public volatile boolean ready;
    /**
     * Prevents registering or unregistering the listener twice; it is switched before the sensor
     * calls, so it stays set even if a registration throws.
     */
    public boolean running;

    public float lightValue; // 光强

    public long lightTimestamp;

    public float pressureValue; // 气压

    public long pressureTimestamp;

    public AmapHandler handler;
    public AmapHandlerThread handlerThread;

    /**
     * A single listener serves both sensor types and routes by type using only values[0]; any
     * other type is ignored.
     */
    public AmapSensorEventListener sensorListener = new AmapSensorEventListener() {
        @Override
        public void onSensorChanged(int type, int accuracy, long timestamp, float[] values) {
            switch (type) {
                case 5: // 光照
                    setLightValue(values[0]);
                    break;
                case 6: // 气压
                    setPressureValue(values[0]);
                    break;
            }
        }

        @Override
        public void onAccuracyChanged(int sensorType, int accuracy) {
            // keep empty
        }
    };

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * racing threads from each creating one.
     */
    public static FpsSensorFeatureManager getInstance() {
        if (instance == null) {
            synchronized (FpsSensorFeatureManager.class) {
                if (instance == null) {
                    instance = new FpsSensorFeatureManager();
                }
            }
        }
        return instance;
    }

    // 当前指纹采集器是否活动
    public boolean isRunning() {
        return this.running;
    }

    /**
     * Both registrations pass handler, so sensor callbacks arrive on the fpsSensor thread; a
     * sensor the device lacks is skipped.
     */
    public void startListening() {
        //注册监听 初始化
        if (!ready) {
            return;
        }

        if (running) {
            return;
        }

        running = true;
        try {
            if (FeatureSwitch.canUse) {
                if (hasSensor(5)) {
                    // 光照
                    AmapContext.getSignalManager().getSensor()
                            .registerListener(sensorListener,
                                    5,
                                    SENSOR_DELAY,
                                    0,
                                    handler);
                }

                if (hasSensor(6)) {
                    // 气压
                    AmapContext.getSignalManager().getSensor()
                            .registerListener(sensorListener,
                                    6,
                                    SENSOR_DELAY,
                                    0,
                                    handler);
                }
            }
        } catch (Exception e) {
            ALLog.e(TAG, e);
        }
    }

    public void stopListening() {
        //注销监听 清理
        if (!ready) {
            return;
        }

        if (!running) {
            return;
        }

        running = false;
        try {
            if (FeatureSwitch.canUse) {
                if (hasSensor(5)) {
                    // 光照
                    AmapContext.getSignalManager().getSensor()
                            .unregisterListener(sensorListener, 5);
                }

                if (hasSensor(6)) {
                    // 气压
                    AmapContext.getSignalManager().getSensor()
                            .unregisterListener(sensorListener, 6);
                }
            }

            if (handler != null) {
                // Drops anything still queued on the sensor thread so no late work runs after
                // listening stops.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            ALLog.e(TAG, e);
        }
    }

    /**
     * Clearing handlerThread, handler and ready lets a later startHandlerThread call build a new thread.
     */
    public void release() {
        // Must run before handler is cleared, because stopListening uses handler to flush pending
        // work.
        stopListening();
        try {
            if (handlerThread != null) {
                handlerThread.quitThread();
                handlerThread = null;
            }
            if (handler != null) {
                handler = null;
            }
        } catch (Exception e) {
            ALLog.e(TAG, e);
        }
        // Cleared even if quitting the thread threw, so startHandlerThread can build a fresh
        // thread later.
        ready = false;
        ALLog.i(TAG, "fps sensor stop");
    }

    public final void setPressureValue(float pressureValue) {
        // Caps the reading at MAX_PRESSURE, and the timestamp is what populateFps later checks for
        // freshness.
        this.pressureValue = pressureValue > MAX_PRESSURE ? MAX_PRESSURE : pressureValue;
        this.pressureTimestamp = AmapContext.getPlatformStatus().getElapsedRealtime();
    }

    public final void setLightValue(float lightValue) {
        this.lightValue = lightValue;
        this.lightTimestamp = AmapContext.getPlatformStatus().getElapsedRealtime();
    }

    /**
     * Returns early if already ready or if neither sensor exists; a thread created but not yet
     * prepared is not replaced. Because ready turns true only in the asynchronous looper callback,
     * a startListening call made right after this may still return without registering.
     */
    public void startHandlerThread() {
        if (ready) {
            return;
        }

        AmapSensor amapSensorLight = AmapContext.getSignalManager().getSensor().getDefaultSensor(5);
        AmapSensor amapSensorPressure = AmapContext.getSignalManager().getSensor().getDefaultSensor(6);
        if (amapSensorPressure == null && amapSensorLight == null) {
            return;
        }

        if (handlerThread == null) {
            // 10: background thread priority
            handlerThread = AmapContext.getHandlerThreadManager().createHandlerThread("fpsSensor", 10,
                    new OnLooperPrepared() {
                        @Override
                        public void onAmapLooperPrepared(AmapLooper amapLooper) {
                            handler = AmapContext.getHandlerThreadManager().createHandler(amapLooper, null);
                            ready = true;
                            ALLog.i(TAG, "fps sensor init");
                        }
                    });
            handlerThread.start();
        }
    }

    /**
     * Fields are zeroed first so values from an earlier fill never survive; cn0Count must hold at
     * least two entries.
     */
    public void populateFps(AmapFps amapFps) {
        // 气压
        amapFps.pressureSensorValue = 0;
        // 光照
        amapFps.lightSensorValue = 0;
        // 弱信号卫星数
        amapFps.cn0Count[0] = 0;
        // 强信号卫星数
        amapFps.cn0Count[1] = 0;

        // Example: pressure stamped at 10000 and now 11200 gives a difference of 1200, which is
        // within 1500, so it is copied; at 11600 it stays 0.
        if (isFresh(pressureTimestamp, UPDATE_INTERVAL)) {
            amapFps.pressureSensorValue = pressureValue;
        }

        if (isFresh(lightTimestamp, UPDATE_INTERVAL)) {
            amapFps.lightSensorValue = lightValue;
        }

        // If a call throws, any count not yet assigned keeps the 0 written above.
        try {
            // 弱信号卫星数
            amapFps.cn0Count[0] = AmapContext.getSignalManager().getGnss().getCn0Count(0, UPDATE_INTERVAL);
            // 强信号卫星数
            amapFps.cn0Count[1] = AmapContext.getSignalManager().getGnss().getCn0Count(20, UPDATE_INTERVAL);
        } catch (Exception e) {
            ALLog.e(TAG, e);
        }
    }

    /**
     * A timestamp of 0 or less means no reading has arrived, since the fields start at 0. The
     * absolute difference also accepts a stamp slightly ahead of the current time.
     */
    public final boolean isFresh(long timestamp, int maxTime) {
        if (timestamp <= 0) {
            return false;
        }
        return Math.abs(AmapContext.getPlatformStatus().getElapsedRealtime() - timestamp) <= maxTime;
    }

    /**
     * Queries the sensor service on each call rather than caching the result.
     */
    public final boolean hasSensor(int type) {
        return AmapContext.getSignalManager().getSensor().getDefaultSensor(type) != null;
    }
}
