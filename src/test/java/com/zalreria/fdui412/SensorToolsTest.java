/*
 * Exercises the sensor tools opened from the main screen's tool tab: compass, level, moon phase,
 * luopan, location detector, magnetometer and decibel meter. Before each test Robolectric's sensor
 * manager gets an accelerometer and a magnetometer, and location permission is granted. open taps
 * a tool on a fresh MainActivity412, builds whatever activity the started intent names and keeps
 * it in a for text and centred. Readings go in through send on the shadow sensor manager: face and
 * tilt turn a heading or tilt into vectors, fix simulates a GPS fix, and the decibel tests feed a
 * shadow AudioRecord source whose level comes from amp.
 */
package com.zalreria.fdui412;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.*;
import android.location.*;
import android.widget.TextView;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.ui.MainActivity412;
import com.zalreria.fdui412.ui.MoonActivity412;
import com.zalreria.fdui412.view.CompassView;
import com.zalreria.fdui412.view.LevelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SensorToolsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowSensorManager sensors;
    private Sensor acc, mag;
    private Activity a;

    @Before
    public void addSensors() {
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // Both sensors are registered before any tool screen starts, so a screen that looks them
        // up at start finds them.
        sensors.addSensor(acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
    }

    /** Taps a tool on the 应用 tab and starts the screen it asks for. */
    private Activity open(int toolId) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity412.class).setup().get();
        main.findViewById(toolId).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The activity class is resolved from the started intent, so one helper opens any tool,
        // and the intent is passed on so its extras reach the screen.
        return a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void send(Sensor s, float... v) {
        // Every event carries timestamp 1 and goes to the listeners registered for that sensor.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s).setValues(v).setTimestamp(1).build(), s);
    }

    /** Device flat, facing the heading; enough readings for the compass's low-pass filter. */
    private void face(double heading) {
        // Gravity is along z, and the horizontal field of strength 20 is rotated by the heading
        // with a fixed downward z of -40. Heading 90 gives x = -20·sin 90° = -20 and y = 20·cos
        // 90° = 0.
        double h = Math.toRadians(heading);
        // Each pass sends one accelerometer and one magnetic reading, 800 events in all.
        for (int i = 0; i < 400; i++) {
            send(acc, 0, 0, 9.81f);
            send(mag, (float) (-20 * Math.sin(h)), (float) (20 * Math.cos(h)), -40);
        }
    }

    private void tilt(double x, double y) {
        // The field is held at heading 0 so only the gravity vector changes.
        send(mag, 0, 20, -40);
        double ax = Math.toRadians(x), ay = Math.toRadians(y);
        // Builds gravity from the two angles: x = sin y, y = sin x, z = cos x·cos y. tilt(0, 0)
        // gives (0, 0, 1).
        send(acc, (float) Math.sin(ay), (float) Math.sin(ax), (float) (Math.cos(ax) * Math.cos(ay)));
    }

    private void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAltitude(50);
        l.setAccuracy(10);
        // idle lets main-looper listeners receive the simulated fix before the text is read.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle();
    }

    /**
     * Reads LevelView's private center flag from the gv_hv view.
     */
    private boolean centred() throws Exception {
        Field f = LevelView.class.getDeclaredField("center");
        f.setAccessible(true);
        return f.getBoolean(a.findViewById(R.id.gv_hv));
    }

    @Test
    public void compassShowsHeadingAndLockKeepsText() throws Exception {
        open(R.id.clickSouthG);
        face(90);
        assertEquals("东90°", text(R.id.degreeText));
        // Lock freezes the text at 90° east while the compass view keeps turning to 180 within
        // 0.5. Unlocking lets the text follow again.
        a.findViewById(R.id.lockButton).performClick();
        assertEquals("解锁", text(R.id.lockButton));
        face(180);
        assertEquals("东90°", text(R.id.degreeText));
        assertEquals(180, ((CompassView) a.findViewById(R.id.compassView)).getDegree(), 0.5);
        a.findViewById(R.id.lockButton).performClick();
        face(200);
        assertEquals("南200°", text(R.id.degreeText));
    }

    @Test
    public void compassLabelBoundaries() throws Exception {
        open(R.id.clickSouthG);
        // The cases sit just either side of the sector edges. 22.4 rounds to 22 and stays north,
        // while 22.6 rounds to 23 and becomes northeast. At the top, 337.4 is still northwest and
        // 337.6 is north.
        double[] h = {10, 22.4, 22.6, 67.6, 112.6, 157.6, 202.6, 247.6, 292.6, 337.4, 337.6};
        String[] want = {"北10°", "北22°", "东北23°", "东68°", "东南113°", "南158°", "西南203°", "西248°", "西北293°", "西北337°", "北338°"};
        for (int i = 0; i < h.length; i++) {
            face(h[i]);
            assertEquals(want[i], text(R.id.degreeText));
        }
    }

    @Test
    public void levelShowsAngle() throws Exception {
        open(R.id.clickHorizontal);
        tilt(0, 0);
        assertEquals("0°", text(R.id.tvNumbers));
        // The expected text equals the larger absolute angle with its fraction dropped: max(3.5,
        // 2.5) gives 3 and max(1.5, 2.5) gives 2.
        tilt(3.5, -2.5);
        assertEquals("3°", text(R.id.tvNumbers));
        tilt(-1.5, 2.5);
        assertEquals("2°", text(R.id.tvNumbers));
    }

    @Test
    public void levelCentredOnlyWithinOneDegreeOnBothAxes() throws Exception {
        open(R.id.clickHorizontal);
        // Centred only when both angles are within 1°: 0.9/-0.9 and -0.5/0.5 pass, while 1.1 on
        // either axis or 1.2 on y fails.
        double[][] cases = {{0, 0}, {0.9, -0.9}, {1.1, 0}, {0, -1.1}, {-0.5, 0.5}, {0.2, 1.2}};
        boolean[] want = {true, true, false, false, true, false};
        for (int i = 0; i < cases.length; i++) {
            tilt(cases[i][0], cases[i][1]);
            assertEquals(want[i], centred());
        }
    }

    @Test
    public void moonLuopanRadarDetectorReadings() throws Exception {
        open(R.id.clickMoon);
        // The date and phase are compared with today's values, computed through the same
        // MoonActivity412 static helpers.
        assertEquals(new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date()), text(R.id.tvDate));
        assertEquals(MoonActivity412.phaseName(MoonActivity412.moonAge(System.currentTimeMillis())), text(R.id.tvPhase));
        // Fixed instants check phaseName(moonAge(...)) independently of today's date.
        assertEquals("满月", MoonActivity412.phaseName(MoonActivity412.moonAge(1706205240000L)));
        assertEquals("新月", MoonActivity412.phaseName(MoonActivity412.moonAge(1707519540000L)));
        assertEquals("上弦月", MoonActivity412.phaseName(MoonActivity412.moonAge(1705549980000L)));

        open(R.id.clickLuoP);
        face(180);
        assertEquals("向 午山", text(R.id.tvMountain));
        assertEquals("180°", text(R.id.tvDegree));
        face(10);
        assertEquals("向 癸山", text(R.id.tvMountain));

        open(R.id.clickLeiD);
        // Positive latitude and longitude use the north and east prefixes, and negative ones
        // switch to south and west with the sign dropped. Coordinates have six decimals; altitude
        // and accuracy have one.
        fix(39.9, 116.4);
        assertEquals("北纬 39.900000", text(R.id.tvLatitude));
        assertEquals("东经 116.400000", text(R.id.tvLongitude));
        assertEquals("海拔 50.0 m", text(R.id.tvAltitude));
        assertEquals("精度 10.0 m", text(R.id.tvRadius));
        fix(-33.5, -70.25);
        assertEquals("南纬 33.500000", text(R.id.tvLatitude));
        assertEquals("西经 70.250000", text(R.id.tvLongitude));
        // The detector also stores the latest fix in the application's location info.
        assertEquals(-33.5, MyApplication.getInstance().getLocationInfo().getLatitude(), 1e-9);

        open(R.id.clickTcy);
        // The shown value is the field's magnitude: (30, 40, 0) gives 50 µT, then (0, 0, 20) gives
        // 20, and the maximum keeps 50.
        send(mag, 30, 40, 0);
        send(mag, 0, 0, 20);
        assertEquals("20.0 μT", text(R.id.tvCurrent));
        assertEquals("最高 50.0 μT", text(R.id.tvMax));
    }

    /**
     * volatile so a write from the test is seen by whichever thread reads the audio.
     */
    private static volatile int amp;

    /** Starts the meter on a sound of ±amp (20·log10(amp) dB). */
    private void startMeter() throws Exception {
        shadowOf(app).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] b, int off, int n, boolean blocking) {
                // Alternating +amp and -amp gives every sample the magnitude amp, so the level is
                // 20·log10(amp).
                for (int i = 0; i < n; i++) b[off + i] = (short) (i % 2 == 0 ? amp : -amp);
                return n;
            }
        });
        open(R.id.clickDecibel);
        // Tapping kq starts the meter, and its label switches to the close text.
        a.findViewById(R.id.kq).performClick();
    }

    /**
     * Waits for the current reading to match: 20·log10(1000) = 60 and 20·log10(100) = 40.
     */
    private void hear(int amplitude, String current) {
        amp = amplitude;
        waitFor(() -> text(R.id.currentText).equals(current));
    }

    @Test
    public void decibelMeterStartsShowsAndStops() throws Exception {
        amp = 1000;
        startMeter();
        assertEquals("关闭", text(R.id.kq));
        hear(1000, "60 dB");
        hear(100, "40 dB");
        a.findViewById(R.id.kq).performClick();
        assertEquals("开启", text(R.id.kq));
        // After stopping, a louder input that would read 80 dB leaves the display at 40 dB.
        amp = 10000;
        Thread.sleep(400);
        idle();
        assertEquals("40 dB", text(R.id.currentText));
    }

    @Test
    public void decibelMinAndMax() throws Exception {
        amp = 1000;
        startMeter();
        hear(1000, "60 dB");
        hear(100, "40 dB");
        hear(10000, "80 dB");
        // 20·log10(316) ≈ 49.99 is shown as 50 dB. Min and max keep the 40 and 80 from earlier
        // readings.
        hear(316, "50 dB");
        assertEquals("40 dB", text(R.id.minText));
        assertEquals("80 dB", text(R.id.maxText));
    }
}
