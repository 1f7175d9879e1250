/*
 * Runs a compass. While the screen is resumed it listens to the accelerometer and the
 * magnetometer, smooths both readings, turns them into an azimuth in degrees and hands it to
 * compassView. The degree the view then reports is shown as one of eight direction names plus a
 * rounded number, unless the view is locked. The lock button flips the lock and its label. Sensors
 * are registered in onResume and removed in onPause, so the listener writes the shared arrays only
 * while the screen is visible.
 */
package com.zalreria.fdui412.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.ActivitySouthgBinding;

public class SouthGActivity412 extends BaseActivity412<ActivitySouthgBinding> {

    private SensorManager mSensorManager;
    /**
     * Both filtered vectors start at zero, so getRotationMatrix returns false for the first events
     * until the smoothed values grow large enough. No angle is shown until then.
     */
    private float[] mGravity = new float[3];
    private float[] mGeomagnetic = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] inclinationMatrix = new float[9];
    private float azimuth;
    /**
     * Offset in degrees added to every azimuth before wrapping; it is 0 unless set.
     */
    private float azimuthFix;

    private void initSensorManager() {
        // initialize your android device sensor capabilities
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    /**
     * The new state is read before anything changes, so the label shows 解锁 when the view ends up
     * locked and 锁定 when it ends up unlocked. setLock gets the negation of the old state, which is
     * the same value.
     */
    private void toggleLock(View v) {
        boolean lock = !viewBinding.compassView.isLock();
        viewBinding.lockButton.setText(lock ? "解锁" : "锁定");
        viewBinding.compassView.setLock(!viewBinding.compassView.isLock());
    }


    /**
     * Both sensors feed the one listener at game rate. A single unregisterListener call later
     * removes it from both.
     */
    private void registerSensor() {
        if (mSensorManager != null) {
            Sensor mGravitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mSensorEventListener, mGravitySensor, SensorManager.SENSOR_DELAY_GAME);
            Sensor mMagnetismSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            mSensorManager.registerListener(mSensorEventListener, mMagnetismSensor, SensorManager.SENSOR_DELAY_GAME);
        }


    }

    private void unregisterSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("指南针");
        viewBinding.lockButton.setOnClickListener(v -> toggleLock(v));
        initSensorManager();

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_southg;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorSet(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer, this);
        sensorSet(true);
    }

    public void sensorSet(boolean visible) {
        if (visible) {
            registerSensor();

        } else {
            unregisterSensor();
        }
    }

    /**
     * Kept final so registerSensor and unregisterSensor pass the same listener instance, which
     * unregisterListener needs in order to find it.
     */
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent event) {

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Low-pass filter: each reading moves the stored value 3 percent of the way toward
                // it. From 0 with a steady 9.8, the value goes to 0.294, then about 0.579, and
                // only nears the reading after many events.
                final float alpha = 0.97f;

                mGravity[0] = alpha * mGravity[0] + (1 - alpha)
                        * event.values[0];
                mGravity[1] = alpha * mGravity[1] + (1 - alpha)
                        * event.values[1];
                mGravity[2] = alpha * mGravity[2] + (1 - alpha)
                        * event.values[2];

            }

            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                // Same filter and weight for the magnetic field.
                final float alpha = 0.97f;

                mGeomagnetic[0] = alpha * mGeomagnetic[0] + (1 - alpha)
                        * event.values[0];
                mGeomagnetic[1] = alpha * mGeomagnetic[1] + (1 - alpha)
                        * event.values[1];
                mGeomagnetic[2] = alpha * mGeomagnetic[2] + (1 - alpha)
                        * event.values[2];

            }

            // Rotation matrix based on current readings from accelerometer and
            // magnetometer.
            boolean hasRotation = mSensorManager.getRotationMatrix(
                    SouthGActivity412.this.rotationMatrix, inclinationMatrix, mGravity,
                    mGeomagnetic);

            if(hasRotation){
                // Express the updated rotation matrix as three orientation angles.
                final float[] orientationAngles = new float[3];
                mSensorManager.getOrientation(
                        SouthGActivity412.this.rotationMatrix, orientationAngles);
                // getOrientation gives the azimuth in radians from -π to π. After conversion,
                // adding azimuthFix and 360 and taking the remainder keeps it in 0 to 360, so -90
                // becomes 270.
                azimuth = (float) Math.toDegrees(orientationAngles[0]);
                azimuth = (azimuth + azimuthFix + 360) % 360;
                viewBinding.compassView.setDegree(azimuth);
                // The label uses the degree the view reports back, not azimuth itself.
                float degree = viewBinding.compassView.getDegree();
                String direction = "";
                // Eight 45-degree sectors, each centred on its direction. A value of exactly 22.5
                // or 67.5 falls in the sector below it, since each upper bound is inclusive, while
                // 337.5 is caught by 北 first. A value of 100 lies in 67.5 to 112.5 and gives 东. A
                // value outside 0 to 360 matches no sector and leaves the name empty.
                if ((22.5 >= degree) || (degree >= (360 - 22.5))) {
                    direction = "北";
                } else if ((22.5 < degree) && (degree <= (90 - 22.5))) {
                    direction = "东北";
                } else if ((67.5 < degree) && (degree <= (90 + 22.5))) {
                    direction = "东";
                } else if ((90 + 22.5 < degree) && (degree <= (180 - 22.5))) {
                    direction = "东南";
                } else if ((180 - 22.5 < degree) && (degree <= (180 + 22.5))) {
                    direction = "南";
                } else if ((180 + 22.5 < degree) && (degree <= (270 - 22.5))) {
                    direction = "西南";
                } else if ((247.5 < degree) && (degree <= (270 + 22.5))) {
                    direction = "西";
                } else if ((270 + 22.5 < degree) && (degree <= (360 - 22.5))) {
                    direction = "西北";
                }
                // While locked, the text keeps its last value, although compassView still gets
                // each new azimuth.
                if(!viewBinding.compassView.isLock()){
                    viewBinding.degreeText.setText(direction+ Math.round(degree) + "°");
                }

            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    /**
     * 根据纬度 获取 纬度名称
     */
    private String getLatitudeName(double latitude) {
        if (latitude > 0) {
            return "北纬坐标";
        } else if (latitude < 0) {
            return "南纬坐标";
        }
        return "";
    }

    /**
     * 根据经度 获取 经度名称
     */
    private String getLongitudeName(double longitude) {
        if (longitude > 0) {
            return "东经坐标";
        } else if (longitude < 0) {
            return "西经坐标";
        }
        return "";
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
