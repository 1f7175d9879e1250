/*
 * Exercises the area and distance measuring screen and the coordinates screen. open grants
 * location, starts the main screen, opens the measuring screen from the tools page and feeds one
 * simulated GPS fix. tap pans the map to a point and sends a down/up pair at the view's centre, so
 * each tap adds the point under the centre. Expected lengths and areas come from a sphere of
 * radius EARTH, and num pulls the i-th number out of a label, giving -1 when there is none.
 */
package com.zalreria.fdui412;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.zalreria.fdui412.PlaceDetailsTest.assertMap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.bean.PoiModel;
import com.zalreria.fdui412.databinding.ActivityMjMeasureBinding;
import com.zalreria.fdui412.ui.JwdActivity412;
import com.zalreria.fdui412.ui.MJMeasureActivity412;
import com.zalreria.fdui412.ui.MainActivity412;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MeasureTest extends AppTestBase {

    /**
     * D is 0.01° in radians: a latitude step is EARTH·D ≈ 1113.2 m, and a longitude step is that
     * times cos 30.505°, ≈ 959.1 m, at the square's mid-latitude.
     */
    private static final double EARTH = 6378137, D = Math.toRadians(0.01);
    private static final double DX = EARTH * D * Math.cos(Math.toRadians(30.505)), DY = EARTH * D;
    private MJMeasureActivity412 a;
    private ActivityMjMeasureBinding b;
    private BaiduMap map;

    private void open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        MainActivity412 main = Robolectric.buildActivity(MainActivity412.class).setup().get();
        idle();
        ToolGateTest.tools(main).getView().findViewById(R.id.clickMJMeasure).performClick();
        a = Robolectric.buildActivity(MJMeasureActivity412.class, shadowOf(main).getNextStartedActivity()).setup().get();
        b = a.viewBinding;
        map = b.mapView.getMap();
        idle();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(30.5);
        l.setLongitude(114.3);
        // The fix is fed after the screen is set up; idling lets its listener run and centre the
        // map.
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle();
    }

    private void tap(double lat, double lng) {
        PlaceDetailsTest.pan(map, lat, lng);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share one time and position, giving a zero-length tap at the centre,
            // where pan just placed the target.
            b.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, b.mapView.getWidth() / 2f, b.mapView.getHeight() / 2f, 0));
        }
        idle();
    }

    private void square() {
        tap(30.50, 114.30);
        tap(30.50, 114.31);
        tap(30.51, 114.31);
        tap(30.51, 114.30);
    }

    private void click(View v) {
        v.performClick();
        idle();
    }

    private static double num(TextView v, int i) {
        Matcher m = Pattern.compile("[\\d.]+").matcher(v.getText());
        // Calls find i+1 times so group() is the i-th number (0-based); too few matches give -1,
        // meaning no value shown.
        for (int k = 0; k <= i; k++) {
            if (!m.find()) {
                return -1;
            }
        }
        return Double.parseDouble(m.group());
    }

    /** A fix centres the map and ends locating; taps measure; clear; zoom gate; my location. */
    @Test
    public void fixCentresMapAndTapsMeasure() {
        open();
        assertMap(map, 30.5, 114.3, 15);
        assertTrue(shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
        tap(30.5, 114.3);
        tap(30.5, 114.31);
        // 0.01° of longitude at 30.5° is about 959 m, shown rounded as 1.0km.
        assertEquals("线路长:1.0km", b.tvLineLength.getText().toString());
        click(b.relClean);
        ToolGateTest.answer(a.getSupportFragmentManager(), "是否清除绘制的数据？", 1);
        assertEquals(-1, num(b.tvLineLength, 0), 0);
        for (int i = 0; i < 3; i++) {
            click(b.ivMapPlus);
        }
        // Three zoom-ins leave level 15 and the last tapped centre unchanged; the prompt that
        // follows is answered with button 0.
        assertMap(map, 30.5, 114.31, 15);
        ToolGateTest.answer(a.getSupportFragmentManager(), "继续放大地图，请解锁VIP会员", 0);
        click(b.ivMyLocation);
        assertMap(map, 30.5, 114.3, 15);
        assertEquals("已移动到当前位置", ShadowToast.getTextOfLatestToast());
    }

    /** Line mode sums the segments in km; undo drops the last; too few points clear. */
    @Test
    public void lineLengthSumsAndUndo() {
        open();
        square();
        // The taps go east, north, then west: two longitude steps and one latitude step, (2·959.1
        // + 1113.2)/1000 ≈ 3.03 km.
        assertEquals((2 * DX + DY) / 1000, num(b.tvLineLength, 0), 0.05);
        click(b.relWithdraw);
        // Dropping the last point leaves one east and one north step, ≈ 2.07 km.
        assertEquals((DX + DY) / 1000, num(b.tvLineLength, 0), 0.05);
        click(b.relWithdraw);
        click(b.relWithdraw);
        // Two more undos leave a single point, so no length is shown.
        assertEquals(-1, num(b.tvLineLength, 0), 0);
    }

    /** Area mode (switching clears): closed perimeter, area in km² or m², mu; undo. */
    @Test
    public void areaPerimeterAndMuWithUndo() {
        open();
        tap(30.6, 114.6);
        tap(30.7, 114.7);
        // The two far-off points would skew every figure below unless switching mode discards
        // them.
        click(b.clickMJ);
        // Area of a 0.01° × 0.01° cell on the sphere, R²·Δλ·(sin φ2 − sin φ1) ≈ 1.07e6 m², shown
        // as about 1.07 km².
        double rect = EARTH * EARTH * D * (Math.sin(Math.toRadians(30.51)) - Math.sin(Math.toRadians(30.5)));
        square();
        // The ring closes back to the first point, so all four sides count: 2·959.1 + 2·1113.2 ≈
        // 4145 m.
        assertEquals(2 * DX + 2 * DY, num(b.tvPerimeter, 0), 0.5);
        assertTrue(b.tvArea.getText().toString().contains("km²"));
        assertEquals(rect / 1e6, num(b.tvArea, 0), 0.005);
        // The second number is mu at 0.0015 per m²: 1.07e6 × 0.0015 ≈ 1600.
        assertEquals(rect * 0.0015, num(b.tvArea, 1), 1);
        click(b.relWithdraw);
        // With three points, the perimeter gains the closing diagonal, and the triangle is half
        // the square, small enough to be shown in m².
        assertEquals(DX + DY + Math.hypot(DX, DY), num(b.tvPerimeter, 0), 0.5);
        assertFalse(b.tvArea.getText().toString().contains("km"));
        assertEquals(rect / 2, num(b.tvArea, 0), rect / 1000);
    }

    /** The stored location in degrees, minutes, seconds and its address. */
    @Test
    public void coordinatesShowStoredLocation() {
        PoiModel p = MyApplication.getInstance().getLocationInfo();
        p.setLatitude(-33.8568);
        p.setLongitude(151.2153);
        p.setAddress("悉尼歌剧院");
        JwdActivity412 j = Robolectric.buildActivity(JwdActivity412.class).setup().get();
        // −33.8568° → 33° plus 0.8568·60 = 51.408′ → 51′ plus 0.408·60 = 24.48″, with the sign
        // kept on the degrees.
        assertEquals("-33°51'24.48\"", j.viewBinding.tvwdzb.getText().toString());
        // 151.2153°: 0.2153·60 = 12.918′, then 0.918·60 = 55.08″.
        assertEquals("151°12'55.08\"", j.viewBinding.tvAccuracy.getText().toString());
        assertEquals("悉尼歌剧院", j.viewBinding.tvPosition.getText().toString());
    }
}
