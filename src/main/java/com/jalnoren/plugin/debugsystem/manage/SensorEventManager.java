/*
 * Detects shaking from the accelerometer and reports it through a Callback. The owner calls
 * onResume to register the listener and onPause to unregister it. Each accelerometer event with a
 * reading on any axis above the threshold fires onShaking.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Function: 摇一摇事件监听类
 */
public class SensorEventManager implements SensorEventListener {
    // 速度阈值，当摇晃速度达到这值后产生作用
    private final static int SENSOR_VALUE = 25;

    // 传感器程序
    private SensorManager mSensorManager = null;
    private Callback callback = null;

    public SensorEventManager(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    //提供一个设置监听的方法
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 定义摇一摇的回调接口
     */
    public interface Callback {
        void onShaking();
    }

    // 加速度传感器变化监听
    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        // Readings are in m/s², so a device at rest shows about 9.8 on one axis and stays below
        // 25; only a sharp movement crosses the threshold.
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            if ((Math.abs(values[0]) > SENSOR_VALUE || Math.abs(values[1]) > SENSOR_VALUE
                    || Math.abs(values[2]) > SENSOR_VALUE)) {
                // Every event over the threshold calls onShaking, so one shake that spans several
                // events calls it several times.
                if (callback != null) {
                    callback.onShaking();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void onResume() {
        //要先停止上次的监听，防止出现2次监听
        onPause();
        //然后再继续注册监听
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void onPause() {
        // Removes this listener from every sensor it was registered on.
        mSensorManager.unregisterListener(this);
    }
}
