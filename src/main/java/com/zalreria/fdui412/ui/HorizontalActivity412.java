/*
 * Turns accelerometer and magnetometer readings into a tilt display for a level screen. onResume
 * registers this activity for both sensors, and onPause and onStop unregister it, so readings
 * arrive only while the screen is in front. Each sensor event stores the latest vector from the
 * sensor that fired, rebuilds the rotation matrix from the two stored vectors and passes the
 * derived angles to onAngleChanged, which drives the LevelView and the degree label. Every step
 * uses the sensorManager fetched in onCreate, so onCreate must run before onResume.
 */
package com.zalreria.fdui412.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.ActivityFradienterBinding;
import com.zalreria.fdui412.view.LevelView;

public class HorizontalActivity412 extends BaseActivity412<ActivityFradienterBinding> implements SensorEventListener {


    private SensorManager sensorManager;

    private Sensor acc_sensor;    //加速度传感器
    private Sensor mag_sensor;    //地磁场传感器

    /**
     * Latest accelerometer vector; it starts as zeros until the first accelerometer event replaces
     * it.
     */
    private float[] accValues = new float[3];

    private float[] magValues = new float[3];

    private float[] rotate = new float[9];    //旋转矩阵，用来保存磁场和加速度的数据

    /**
     * Azimuth, pitch and roll in radians, written by getOrientation in that index order.
     */
    private float[] values = new float[3];

    private LevelView levelView;


    /**
     * Both parameters are radians, and the caller passes the negated roll as pitch and the pitch
     * as roll. The int casts truncate toward zero, so the level counts as centred while both
     * angles stay strictly between -1° and 1°. For -3.7° and 2.2° the label reads max(3, 2) = 3°.
     */
    private void onAngleChanged(float pitch, float roll, float yaw) {

        int pitchDegree =(int)Math.toDegrees(roll);
        int rollDegree =(int)Math.toDegrees(pitch);
        levelView.setCenter(rollDegree == 0 && pitchDegree==0);
        levelView.setAngle(pitch,roll);
        viewBinding.tvNumbers.setText(Math.max(Math.abs(rollDegree),Math.abs(pitchDegree)) + "°");
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_fradienter;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("水平校准");
        levelView = findViewById(R.id.gv_hv);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    public void onPause() {
        // 取消注册
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showBannerAd(viewBinding.adLinearLayout,this);

        acc_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mag_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        //为加速度传感器和地磁场传感器注册监听器
        sensorManager.registerListener(this, acc_sensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, mag_sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The framework may reuse the event's array, so a copy is kept.
                accValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magValues = event.values.clone();
                break;
        }
        // Uses whatever vectors are stored, so an event from one sensor is combined with the last
        // event from the other.
        SensorManager.getRotationMatrix(rotate, null, accValues, magValues);
        SensorManager.getOrientation(rotate, values);
        onAngleChanged(-values[2], values[1], values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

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
