/*
 * Turns rotation-vector sensor readings into a compass heading and rotates a map Marker to match.
 * Once registerSensorListener hooks this object to the SensorManager, onSensorChanged computes the
 * azimuth in degrees. It then corrects the azimuth by the screen rotation from getDisplayRotation,
 * wraps it into [-180, 180] and applies it to the marker given to setCurrentMarker. An update is
 * dropped if it comes less than 100 ms after the last applied one, or if it differs from that one
 * by less than 3 degrees. unRegisterSensorListener stops delivery.
 */
package com.evmera.base.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;
import com.welbetia.library.KLog;
import com.evmera.util.CtxHelper;

public class SensorEventHelper implements SensorEventListener {

    public static final String TAG = "SensorEventHelper";

    public static final int MIN_UPDATE_INTERVAL_MS = 100; // 更新的最小间隔时间（毫秒）

    public final SensorManager sensorManager;

    public final Sensor sensor;

    public Marker marker; // 当前运动的Marker

    public float lastAngle; // 上一次的转角

    public static final float HALF_CIRCLE_DEGREES = 180f; // 角度修正值，用于保证角度在[-180, 180]之间

    public static final float ANGLE_THRESHOLD = 3.0f; // 角度阀值，当前后两次的角度差不小于该阀值才去更新转角

    public long lastUpdateTime = 0; // 上一次角度更新的时间（毫秒）

    public WindowManager windowManager; // 窗口管理类

    /**
     * System services come from the application context, so the helper holds no Activity; the
     * sensor is the device's default rotation-vector sensor.
     */
    public SensorEventHelper() {
        sensorManager = (SensorManager) CtxHelper.getApp().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        windowManager
                = (WindowManager) CtxHelper.getApp().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 获取当前设备选择的角度； <br>
     * 比如<br>
     * 0代表手机以默认角度（以纵向为例，旋转角度为0）展示内容时，此时没有旋转角度；<br>
     * 90相当于手机向左旋转了（手机屏幕向左旋转90）后再以纵向展示内容，此时旋转角度为90
     */
    public final int getDisplayRotation() {
        if (windowManager == null) {
            windowManager
                    = (WindowManager) CtxHelper.getApp().getSystemService(Context.WINDOW_SERVICE);
        }
        if (windowManager == null) {
            return 0;
        }
        try {
            // Surface.ROTATION_270 maps to -90, which gives the same heading as 270 once the
            // result is wrapped into [-180, 180].
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    return 0;
                case Surface.ROTATION_90:
                    return 90;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return -90;
            }
        } catch (RuntimeException e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }

        // Reached for any rotation value not listed above, or after the display query throws.
        return 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        long currentUpdateTime = System.currentTimeMillis();
        // lastUpdateTime starts at 0, so the first event always passes. It only advances when a
        // new angle is applied, so events dropped by the angle threshold do not restart the 100 ms
        // wait.
        long timeInterval = currentUpdateTime - lastUpdateTime; // 获取距离上次更新的时间间隔

        if (timeInterval < MIN_UPDATE_INTERVAL_MS) { // 如果时间间隔小于最小间隔则不更新
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {

            float[] R = new float[9];
            float[] values = new float[3];
            SensorManager.getRotationMatrixFromVector(R, event.values);
            // getOrientation fills values[0] with the azimuth in radians, in the range -π to π.
            SensorManager.getOrientation(R, values);
            // 要经过一次数据格式的转换，转换为度
            float x = (float) Math.toDegrees(values[0]);

            // 修正屏幕旋转角度，比如手机的角度可以以左或上旋转（相当于改变x正负轴的朝向），或者180反转纵向（x正负轴不变）
            x += getDisplayRotation();

            // modify rotate to [-180,180]
            x = x % 360.0f;
            // Example: an azimuth of 170 degrees with the screen at 90 gives 260; 260 % 360 is
            // 260, which is above 180, so it becomes -100.
            if (x > HALF_CIRCLE_DEGREES) {
                x -= 360.0f;
            } else if (x < -HALF_CIRCLE_DEGREES) {
                x += 360.0f;
            }

            // A NaN angle makes this difference NaN, which fails the comparison, so a NaN reading
            // reaches the check below and is applied as 0.
            if (Math.abs(lastAngle - x) < ANGLE_THRESHOLD) { // 比较上一次的角度；检测是否大于阀值
                return;
            }

            if (Float.isNaN(x)) { // 做一次兼容过滤
                x = 0.0f;
            }

            lastAngle = x;
            if (marker != null) { // 设置角度
                // The marker is given 360 minus the heading; for a heading of -100 that is 460.
                // With no marker set, the heading is still recorded in lastAngle.
                marker.setRotateAngle(360.0f - x);
            }

            lastUpdateTime = System.currentTimeMillis(); // 角度更新完毕后，记录更新的时间
        }
    }

    public void registerSensorListener() {
        try {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            // If registration throws, unregistering is attempted so the helper is left detached
            // from the sensor.
            unRegisterSensorListener();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Can be called before or after registration; with a null marker, headings are tracked but
     * nothing is rotated.
     */
    public void setCurrentMarker(Marker marker) {
        this.marker = marker;
    }

    public void unRegisterSensorListener() {
        sensorManager.unregisterListener(SensorEventHelper.this, sensor);
    }
}
