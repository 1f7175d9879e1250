/*
 * Gets the SensorManager in initView, registers one listener for the default magnetometer in
 * onResume and unregisters it in onPause. Each reading becomes a field magnitude, is compared with
 * the running maximum in maxField, and both are written to two text views.
 */
package com.zalreria.fdui412.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.ActivityTcyBinding;

import java.util.Locale;

/**
 * 探测仪: magnetic field strength from the magnetometer, the current value and the highest since
 * the screen opened.
 */
public class TcyActivity412 extends BaseActivity412<ActivityTcyBinding> {

    private SensorManager mSensorManager;
    /**
     * Starts at 0 and only grows; it lives as long as this activity instance, so it survives pause
     * and resume but starts over in a new instance.
     */
    private float maxField;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_tcy;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("探测仪");
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    /**
     * The sensor runs only while the screen is visible; without a magnetometer nothing registers.
     */
    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer, this);
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (sensor != null) {
            // SENSOR_DELAY_UI asks for a rate meant for screen updates rather than the fastest
            // one.
            mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering with the listener alone removes it from every sensor it was registered
        // for.
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    /**
     * Created when the activity is constructed, so registerListener and unregisterListener receive
     * the same object.
     */
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Drops events of any other sensor type.
            if (event.sensor.getType() != Sensor.TYPE_MAGNETIC_FIELD) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Field strength in μT: the length of the field vector.
            float field = (float) Math.sqrt(x * x + y * y + z * z);
            // For x = 30, y = 40, z = 0 the field is 50.0 μT; a later 45.0 reading leaves the
            // maximum at 50.0.
            maxField = Math.max(maxField, field);
            viewBinding.tvCurrent.setText(String.format(Locale.US, "%.1f μT", field));
            viewBinding.tvMax.setText(String.format(Locale.US, "最高 %.1f μT", maxField));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void s234ets() {

    }

    @Override
    public void s2et3s() {

    }

    @Override
    public void s2ets() {

    }

    @Override
    public void s344ets() {

    }

    @Override
    public void s34ets() {

    }

    @Override
    public void sldfjls() {

    }
}
