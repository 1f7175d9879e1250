/*
 * The caller sets a listener and calls start to register either the orientation sensor alone, or
 * the accelerometer and magnetometer together, at UI rate; stop unregisters all of them. Readings
 * from the sensor pair are kept in the shared gravity and geomagnetic arrays, and a heading is
 * computed only once both have arrived. Each heading is normalised to [0, 360) and reported only
 * when it differs from the last reported one by at least 1° around the circle. lastX is kept
 * across stop and start.
 */
package app.main.common.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device heading (azimuth, 0–360°, 0 = north) when it has moved by at least 1°. It
 * reads the orientation sensor where the device has one, else computes the heading from the
 * accelerometer and the magnetometer.
 */
public class MyOrientationListener implements SensorEventListener {

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }

    private final SensorManager sensorManager;
    private OnOrientationListener listener;
    /**
     * NaN means nothing has been reported yet, so the first valid heading always passes.
     */
    private float lastX = Float.NaN;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * Once both flags are set they stay set, so every later reading from either sensor recomputes
     * the heading with the other sensor's latest values.
     */
    private boolean hasGravity, hasGeomagnetic;

    public MyOrientationListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    public void start() {
        // With no sensor service, or with neither the orientation sensor nor the full pair,
        // nothing is registered and no heading is ever reported.
        if (sensorManager == null) return;
        Sensor orientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (orientation != null) {
            sensorManager.registerListener(this, orientation, SensorManager.SENSOR_DELAY_UI);
        } else {
            Sensor acc = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor mag = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            if (acc != null && mag != null) {
                sensorManager.registerListener(this, acc, SensorManager.SENSOR_DELAY_UI);
                sensorManager.registerListener(this, mag, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                x = event.values[0];
                break;
            case Sensor.TYPE_ACCELEROMETER:
                System.arraycopy(event.values, 0, gravity, 0, 3);
                hasGravity = true;
                if (!hasGeomagnetic) return;
                x = azimuth();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                System.arraycopy(event.values, 0, geomagnetic, 0, 3);
                hasGeomagnetic = true;
                if (!hasGravity) return;
                x = azimuth();
                break;
            default:
                return;
        }
        if (Float.isNaN(x)) return;
        // getOrientation gives azimuths in [-180, 180]; for example -30 becomes (-30 % 360 + 360)
        // % 360 = 330.
        x = (x % 360 + 360) % 360;
        if (!Float.isNaN(lastX)) {
            float diff = Math.abs(x - lastX);
            // The difference wraps around north: 359.5 then 0.3 gives a diff of 359.2, and 360 -
            // 359.2 = 0.8 < 1, so the heading is dropped.
            if (Math.min(diff, 360 - diff) < 1) return;
        }
        lastX = x;
        if (listener != null) {
            listener.onOrientationChanged(x);
        }
    }

    /**
     * Azimuth in degrees from the latest readings, NaN when they give no rotation.
     */
    private float azimuth() {
        float[] r = new float[9];
        // getRotationMatrix returns false when the readings give no usable rotation; the NaN is
        // then dropped in onSensorChanged.
        if (!SensorManager.getRotationMatrix(r, null, gravity, geomagnetic)) return Float.NaN;
        float[] values = new float[3];
        SensorManager.getOrientation(r, values);
        // values[0] is the azimuth in radians.
        return (float) Math.toDegrees(values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
