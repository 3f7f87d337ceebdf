/*
 * Turns accelerometer readings into a tilt angle in degrees and passes each reading to a
 * FloatCallback. create returns an instance only when the device has both a sensor service and an
 * accelerometer. start registers for updates at UI rate and stop unregisters, so callers should
 * call them in pairs.
 */
package com.pelnero.application.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 重力感应监听：把手机相对竖直方向的倾斜角度（度）回调给调用者
 */
public final class OrientationMonitor implements SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final FloatCallback callback;

    private OrientationMonitor(SensorManager sensorManager, Sensor sensor, FloatCallback callback) {
        this.sensorManager = sensorManager;
        this.sensor = sensor;
        this.callback = callback;
    }

    /**
     * 没有加速度传感器时返回null
     */
    public static OrientationMonitor create(Context context, FloatCallback callback) {
        // If either the sensor service or the accelerometer is missing, create returns null, so
        // callers must check before calling start.
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (manager == null) {
            return null;
        }
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return null;
        }
        return new OrientationMonitor(manager, accelerometer, callback);
    }

    public final void start() {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public final void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // 竖直握持时x为0、y为重力，角度为0；画布按此角度旋转后水面保持水平
        float angle = (float) Math.toDegrees(Math.atan2(event.values[0], event.values[1]));
        callback.onValue(angle);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
