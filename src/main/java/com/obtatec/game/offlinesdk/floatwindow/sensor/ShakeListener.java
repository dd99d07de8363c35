package com.obtatec.game.offlinesdk.floatwindow.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Accelerometer listener that calls onShake when the acceleration beyond gravity exceeds 15 m/s²,
 * at most once a second.
 */
public abstract class ShakeListener implements SensorEventListener {
    private static final float THRESHOLD = 15f;
    private long lastShakeTime = 0;

    public abstract void onShake();

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double acceleration = Math.sqrt(x * x + y * y + z * z) - 9.81;
        long now = System.currentTimeMillis();
        if (acceleration > THRESHOLD && now - lastShakeTime > 1000) {
            lastShakeTime = now;
            onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
