/*
 * Single shared router from the platform sensor service to an ISensorListener, with sensor
 * callbacks bound to its own handler thread. Mode 1 registers sensors for heading only, either the
 * orientation sensor or accelerometer plus magnetometer. Mode 2 also feeds accelerometer and
 * gyroscope readings through 40 ms averagers and magnetic readings through a resampler. Any other
 * mode leaves nothing registered. A mode requested before start4 has built the handler waits in
 * pendingMode until the looper is ready.
 */
package com.amap.location.fusion.sensor;

import android.hardware.SensorManager;

import com.amap.location.support.AmapContext;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapHandlerThread;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnLooperPrepared;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.sensor.AmapSensorEventListener;
import com.amap.location.support.signal.sensor.ISensorListener;

public class SensorProxy {
    private static final String LOG_SENSOR = "sensorpxy";
    /**
     * Built in a static initializer, so the constructor's sensor query runs when the class is
     * first used.
     */
    public static final SensorProxy instance = new SensorProxy();

    // 0: off, 1: heading only, 2: all sensors for fusion
    public volatile int mode = 0;
    public volatile int pendingMode = 0;
    public final boolean hasOrientationSensor;

    public AmapHandler handler;
    public AmapHandlerThread handlerThread;
    /**
     * Elapsed-realtime value of the last heading sent; both heading paths share it to keep
     * headings at least 100 apart.
     */
    public long lastTimestamp;
    public ISensorListener listener;

    /**
     * Emits one averaged accelerometer block per 40 ms: the nanosecond block end is divided down
     * to milliseconds and 40 is passed as the interval. Copying listener into a local means a
     * concurrent setListener(null) cannot clear it between the null check and the call.
     */
    public final SensorHistory accelerometerHistory = new SensorHistory(
            new SensorHistory.SampleListener() {
                @Override
                public void onSample(long timestamp, float[] v) {
                    if (v == null || v.length != 6) return;
                    ISensorListener l = listener;
                    if (l == null) return;
                    l.onSetAccelerometer(timestamp / 1000000, 40, v[0], v[1], v[2], v[3], v[4], v[5]);
                }
            });

    public final SensorHistory gyroHistory = new SensorHistory(
            new SensorHistory.SampleListener() {
                @Override
                public void onSample(long timestamp, float[] v) {
                    if (v == null || v.length != 6) return;
                    ISensorListener l = listener;
                    if (l == null) return;
                    l.onSetGyroscope(timestamp / 1000000, 40, v[0], v[1], v[2], v[3], v[4], v[5]);
                }
            });

    /**
     * Magnetic readings are interpolated to grid points rather than averaged, but reach the
     * listener with the same millisecond time and 40 interval.
     */
    public final Resampler magneticResampler = new Resampler(
            new Resampler.ResampledListener() {
                @Override
                public void onResampled(long timestamp, float[] v) {
                    if (v == null || v.length != 6) return;
                    ISensorListener l = listener;
                    if (l == null) return;
                    l.onSetMagnetic(timestamp / 1000000, 40, v[0], v[1], v[2], v[3], v[4], v[5]);
                }
            });

    public final AmapSensorEventListener sensorListener = new AmapSensorEventListener() {
        // Latest pitch, roll and heading in degrees, in that order; handleSensorValues fills it
        // and dispatchToFusion sends it.
        public final float[] orientation = new float[]{0f, 0f, 0f};
        public long lastDispatchTime = 0;
        // These hold references to the arrays handed in, not copies.
        public float[] accelerometer = new float[3];
        public float[] magnetic = new float[3];
        public final float[] angles = new float[3];
        public final float[] radians = new float[3];
        // Scratch rows handed to the averagers and resampler, which copy them into their own
        // storage.
        public final float[] accelSample = new float[6];
        public final float[] gyroSample = new float[6];
        public final float[] magneticSample = new float[6];
        public long lastOrientationTime = System.currentTimeMillis();

        // Fills angles with heading 0 to 360, pitch -180 to 180 and roll -90 to 90 degrees from
        // the latest accelerometer and magnetic readings. Any exception is logged.
        public final void calculateOrientation() {
            try {
                // The helper's result is converted with toDegrees. A negative heading wraps by
                // adding 360, and anything above 360 is clamped.
                float rad0 = AmapContext.getSignalManager().getSensor().getOrientationFromAccAndMag(accelerometer, magnetic);
                angles[0] = (float) Math.toDegrees(rad0);
                if (angles[0] < 0.0F) {
                    angles[0] += 360.0F;
                } else if (angles[0] > 360.0F) {
                    angles[0] = 360.0F;
                }
                // Pitch and roll come from the same two readings.
                float[] rotation = new float[9];
                // If the matrix cannot be built, radians keeps its values from the previous call.
                if (SensorManager.getRotationMatrix(rotation, null, accelerometer, magnetic)) {
                    SensorManager.getOrientation(rotation, radians);
                }
                // When accelerometer z is positive, pitch is reflected about plus or minus pi
                // before the final mapping. Example: 0.2 rad with z positive becomes pi - 0.2, and
                // the next step yields about 11.5 degrees. With z not positive, 0.2 rad yields
                // about 168.5 degrees.
                if (radians[1] > 0.0F) {
                    if (accelerometer[2] > 0.0F) {
                        radians[1] = (float) (Math.PI - radians[1]);
                    }
                } else if (accelerometer[2] > 0.0F) {
                    radians[1] = (float) (-Math.PI - radians[1]);
                }
                angles[1] = (float) Math.toDegrees((radians[1] > 0.0F ?
                        Math.PI : -Math.PI) - radians[1]);
                if (angles[1] < -180.0F) {
                    angles[1] = -180.0F;
                } else if (angles[1] > 180.0F) {
                    angles[1] = 180.0F;
                }
                // Roll is negated and then folded: 120 becomes 60 and -120 becomes -60. The clamp
                // after it catches anything still outside -90 to 90.
                angles[2] = (float) -Math.toDegrees(radians[2]);
                if (angles[2] > 90.0F) {
                    angles[2] = 180.0F - angles[2];
                } else if (angles[2] < -90.0F) {
                    angles[2] = -180.0F - angles[2];
                }
                if (angles[2] < -90.0F) {
                    angles[2] = -90.0F;
                } else if (angles[2] > 90.0F) {
                    angles[2] = 90.0F;
                }
            } catch (Exception e) {
                ALLog.d(e);
            }
        }

        // Rejects invalid readings first. It then builds a six-value row and sends it to the
        // averager or resampler chosen by sensor type. After that it forwards the stored
        // orientation, at most once per 37 units of nowMs. Valid readings of other types only
        // reach the orientation step.
        public final void dispatchToFusion(int sensorType, long timestampNs, float[] values, long nowMs) {
            if (!isValidSample(sensorType, values)) return;
            switch (sensorType) {
                case 1: // accelerometer, converted to g
                    accelSample[0] = values[0] / 9.80665f;
                    accelSample[1] = values[1] / 9.80665f;
                    accelSample[2] = values[2] / 9.80665f;
                    // Calibrated sensors fill slots 3 to 5 with the fixed 1000f. The uncalibrated
                    // cases put the raw readings there instead.
                    accelSample[3] = 1000f;
                    accelSample[4] = 1000f;
                    accelSample[5] = 1000f;
                    accelerometerHistory.addSample(timestampNs, accelSample);
                    break;
                case 2: // magnetic field
                    magneticSample[0] = values[0];
                    magneticSample[1] = values[1];
                    magneticSample[2] = values[2];
                    magneticSample[3] = 1000f;
                    magneticSample[4] = 1000f;
                    magneticSample[5] = 1000f;
                    magneticResampler.feed(timestampNs, magneticSample);
                    break;
                case 4: // gyroscope
                    gyroSample[0] = values[0];
                    gyroSample[1] = values[1];
                    gyroSample[2] = values[2];
                    gyroSample[3] = 1000f;
                    gyroSample[4] = 1000f;
                    gyroSample[5] = 1000f;
                    gyroHistory.addSample(timestampNs, gyroSample);
                    break;
                case 14: // uncalibrated magnetic field with bias
                    // Subtracts the bias in values 3 to 5 to get the corrected field, and keeps
                    // the raw field in slots 3 to 5.
                    magneticSample[0] = values[0] - values[3];
                    magneticSample[1] = values[1] - values[4];
                    magneticSample[2] = values[2] - values[5];
                    magneticSample[3] = values[0];
                    magneticSample[4] = values[1];
                    magneticSample[5] = values[2];
                    magneticResampler.feed(timestampNs, magneticSample);
                    break;
                case 16: // uncalibrated gyroscope with drift
                    gyroSample[0] = values[0] - values[3];
                    gyroSample[1] = values[1] - values[4];
                    gyroSample[2] = values[2] - values[5];
                    gyroSample[3] = values[0];
                    gyroSample[4] = values[1];
                    gyroSample[5] = values[2];
                    gyroHistory.addSample(timestampNs, gyroSample);
                    break;
                default:
                    break;
            }
            if (lastDispatchTime == 0 || nowMs - lastDispatchTime >= 37) {
                lastDispatchTime = nowMs;
                // Throttling uses nowMs, but the interval sent is wall-clock time since the
                // previous dispatch.
                int interval = (int) (System.currentTimeMillis() - lastOrientationTime);
                lastOrientationTime = System.currentTimeMillis();
                ISensorListener l = listener;
                if (l != null) {
                    l.onSetOrientation(nowMs, interval,
                            orientation[0], orientation[1], orientation[2]);
                }
            }
        }

        @Override
        public void onAccuracyChanged(int sensorType, int accuracy) {

        }

        // Without an orientation sensor, it keeps the latest accelerometer and magnetic readings
        // and recomputes angles from them. With one, it acts only on type 3 readings, whose values
        // are heading, pitch and roll. Either path sends at most one heading per 100 units of
        // time, and the first reading always passes because lastTimestamp starts at 0.
        public final void handleSensorValues(int sensorType, float[] values, long time) {
            if (!hasOrientationSensor) {
                if (sensorType == 1) {
                    accelerometer = values;
                } else if (sensorType == 2) {
                    magnetic = values;
                } else if (sensorType == 14
                        && magnetic != null && magnetic.length >= 3 && values != null) {
                    // Writes the bias-corrected field into the stored magnetic array in place
                    // rather than replacing it.
                    magnetic[0] = values[0] - values[3];
                    magnetic[1] = values[1] - values[4];
                    magnetic[2] = values[2] - values[5];
                }
                if (lastTimestamp == 0 || time - lastTimestamp >= 100) {
                    calculateOrientation();
                    float headingValue = angles[0];
                    orientation[0] = angles[1];
                    orientation[1] = angles[2];
                    orientation[2] = headingValue;
                    ISensorListener l = listener;
                    if (l != null) {
                        l.onSetHeading(time, 100, headingValue);
                    }
                    lastTimestamp = time;
                }
            } else if (sensorType == 3) {
                if (lastTimestamp == 0 || time - lastTimestamp >= 100) {
                    float headingValue = values[0];
                    ISensorListener l = listener;
                    if (l != null) {
                        l.onSetHeading(time, 100, headingValue);
                    }
                    lastTimestamp = time;
                    orientation[0] = values[1];
                    orientation[1] = values[2];
                    orientation[2] = headingValue;
                }
            }
        }

        // Rejects type 16 rows shorter than six values. Gyroscope types pass even when all zero;
        // other types are dropped when their first three values are all zero.
        public final boolean isValidSample(int sensorType, float[] values) {
            if (sensorType == 16
                    && values.length < 6) {
                return false;
            }
            return sensorType == 4
                    || sensorType == 16
                    || values[0] != 0 || values[1] != 0 || values[2] != 0;
        }

        // Accepts both temperature types, 7 and 13, and sends the first value with interval -1.
        public final void dispatchTemperature(int sensorType, float[] v, long timestamp) {
            if (sensorType != 7
                    && sensorType != 13) {
                return;
            }
            ISensorListener l = listener;
            if (l != null) {
                l.onSetTemperature(timestamp, -1, v[0]);
            }
        }

        public final void dispatchPressure(int sensorType, float[] v, long timestamp) {
            if (sensorType != 6) return;
            ISensorListener l = listener;
            if (l != null) {
                l.onSetPressure(timestamp, -1, v[0]);
            }
        }

        // Heading and orientation use elapsed realtime, while the event's own nanosecond timestamp
        // drives the 40 ms fusion grid. Mode 2 runs both the heading path and the fusion path.
        // Exceptions are logged and go no further than this method.
        @Override
        public void onSensorChanged(int sensorType, int accuracy, long event, float[] v) {
            try {
                long time = AmapContext.getPlatformStatus().getElapsedRealtime();
                if (mode != 0) {
                    handleSensorValues(sensorType, v, time);
                }
                if (mode == 2) {
                    dispatchToFusion(sensorType, event, v, time);
                }
                // Temperature and pressure are passed on in every mode.
                dispatchTemperature(sensorType, v, time);
                dispatchPressure(sensorType, v, time);
            } catch (Exception e) {
                ALLog.d(e);
            }
        }
    };

    /**
     * Records once whether a type 3 orientation sensor exists; both heading paths and
     * registerOrientation depend on it.
     */
    public SensorProxy() {
        hasOrientationSensor = AmapContext.getSignalManager().getSensor().getDefaultSensor(
                3) != null;
    }

    /**
     * Re-registers from scratch: it unregisters everything, registers the set for the new mode,
     * and only then publishes mode. Mode 0 or any unknown value leaves nothing registered.
     */
    public final void setMode(int mode) {
        // Asking for the current mode changes no registration.
        if (mode == this.mode) {
            this.mode = mode;
            return;
        }

        AmapContext.getSignalManager().getSensor().unregisterListener(sensorListener);
        if (mode == 1) {
            if (!registerOrientation()) {
                registerAccelerometer(2);
                registerMagnetic(2);
            }
            registerPressure();
        } else if (mode == 2) {
            // The cloud setting sensorfreq overrides the delay code; a missing or negative value
            // falls back to 1.
            int sensorDelay = AmapCloudManager.getInstance().getCloud("sensorfreq", -1);
            if (sensorDelay < 0) {
                sensorDelay = 1;
            }
            registerAccelerometer(sensorDelay);
            registerGyroscope(sensorDelay);
            registerMagnetic(sensorDelay);
            registerOrientation();
            registerTemperature();
            registerPressure();
        }
        this.mode = mode;
    }

    public final void registerAccelerometer(int delay) {
        AmapContext.getSignalManager().getSensor().registerListener(sensorListener,
                1, delay, 0, handler);
    }

    /**
     * Returns false when there is no orientation sensor, which makes mode 1 fall back to
     * accelerometer plus magnetometer.
     */
    public final boolean registerOrientation() {
        if (hasOrientationSensor) {
            AmapContext.getSignalManager().getSensor().registerListener(sensorListener,
                    3, 2, 0, handler);
            return true;
        }
        return false;
    }

    public final void registerTemperature() {
        if (AmapContext.getSignalManager().getSensor().getDefaultSensor(
                7) != null) {
            AmapContext.getSignalManager().getSensor().registerListener(sensorListener,
                    7, 2, 0, handler);
        }
    }

    /**
     * Prefers the uncalibrated gyroscope (16) when the device has one, otherwise the calibrated
     * one (4). The same preference applies to magnetic types 14 and 2 below; dispatchToFusion
     * removes the bias for both uncalibrated types.
     */
    public final void registerGyroscope(int delay) {
        if (AmapContext.getSignalManager().getSensor().getDefaultSensor(
                16) == null) {
            AmapContext.getSignalManager().getSensor().registerListener(sensorListener,
                    4, delay, 0, handler);
        } else {
            AmapContext.getSignalManager().getSensor().registerListener(sensorListener,
                    16, delay, 0, handler);
        }
    }

    public final void registerPressure() {
        AmapContext.getSignalManager().getSensor().registerListener(sensorListener,
                6, 3, 0, handler);
    }

    public final void registerMagnetic(int delay) {
        if (AmapContext.getSignalManager().getSensor().getDefaultSensor(
                14) == null) {
            AmapContext.getSignalManager().getSensor().registerListener(sensorListener,
                    2, delay, 0, handler);
        } else {
            AmapContext.getSignalManager().getSensor().registerListener(sensorListener,
                    14, delay, 0, handler);
        }
    }

    public static SensorProxy getInstance() {
        return instance;
    }

    /**
     * Creates the sensor thread once; later calls return at once. When the looper is ready, the
     * callback builds the handler and applies any mode recorded by updateMode. Both this callback
     * and updateMode lock this object. So a concurrent mode request is either stored as pending
     * before the callback reads it, or posted to the finished handler.
     */
    public synchronized void start4() {
        if (handlerThread != null) return;
        handlerThread = AmapContext.getHandlerThreadManager().createHandlerThread("sensorpxy",
                0, new OnLooperPrepared() {
                    @Override
                    public void onAmapLooperPrepared(AmapLooper looper) {
                        synchronized (SensorProxy.this) {
                            handler = AmapContext.getHandlerThreadManager()
                                    .createHandler(handlerThread.getAmapLooper(), null);
                            ALLog.i(LOG_SENSOR, "sensor init");
                            if (pendingMode != 0) {
                                setMode(pendingMode);
                            }
                        }
                    }
                });
        handlerThread.start();
    }

    /**
     * Before the handler exists, the mode is only remembered. Afterwards, pendingMode is cleared
     * and setMode is posted, so registration runs on the sensor thread's looper.
     */
    public synchronized void updateMode(final int newMode) {
        ALLog.i(LOG_SENSOR, "updateLocationSensor," + "mode:" + newMode + " init:" + (handler != null));
        if (handler != null) {
            pendingMode = 0;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setMode(newMode);
                }
            });
        } else {
            pendingMode = newMode;
        }
    }

    /**
     * Each callback copies this field into a local once before its null check.
     */
    public void setListener(ISensorListener isSensorListener) {
        listener = isSensorListener;
    }
}
