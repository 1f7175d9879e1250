/*
 * Checks the place details screen reached from a keyword search. open types a keyword into the
 * address search, taps the first result and builds SearchStrDetailsActivity412 from the intent
 * that tap started, keeping its BaiduMap in map. Tests tap map buttons through click, which idles
 * after each tap. They read the map target and zoom through getMapStatus, and map type and
 * overlays through reflection on BaiduMap's private fields. vip returns the VIP hint fragment
 * after checking its message, and goThere drives the map chooser dialog and returns whatever
 * intent it started.
 */
package com.zalreria.fdui412;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.ui.SearAddressActivity412;
import com.zalreria.fdui412.ui.SearchStrDetailsActivity412;

import app.ui.dialog.MapChooserDialog;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PlaceDetailsTest extends AppTestBase {

    private SearchStrDetailsActivity412 a;
    private BaiduMap map;

    /**
     * Each call replaces a and map, so a second open in the same test moves all later clicks and
     * assertions to the new details screen.
     */
    private void open(String keyword) {
        SearAddressActivity412 s = Robolectric.buildActivity(SearAddressActivity412.class).setup().get();
        ((TextView) s.findViewById(R.id.etKeyword)).setText(keyword);
        s.findViewById(R.id.tvSearch).performClick();
        // Results must be bound before row 0 is clicked; getChildAt returns null when the list has
        // no child.
        idle();
        ((RecyclerView) s.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Building from the started intent passes the screen exactly the extras the result row
        // supplied.
        a = Robolectric.buildActivity(SearchStrDetailsActivity412.class, shadowOf(s).getNextStartedActivity()).setup().get();
        idle();
        map = a.viewBinding.mapView.getMap();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void pan(BaiduMap map, double lat, double lng) {
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(lat, lng)).build()));
    }

    /**
     * Target coordinates must match within 1e-9 and the zoom exactly.
     */
    static void assertMap(BaiduMap map, double lat, double lng, float zoom) {
        MapStatus s = map.getMapStatus();
        assertEquals(lat, s.target.latitude, 1e-9);
        assertEquals(lng, s.target.longitude, 1e-9);
        assertEquals(zoom, s.zoom, 0);
    }

    /**
     * A missing DialogVipHint fragment ends the test with a NullPointerException rather than an
     * assertion message.
     */
    private DialogFragment vip(String msg) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DialogVipHint");
        assertEquals(msg, ((TextView) f.getDialog().findViewById(android.R.id.message)).getText().toString());
        return f;
    }

    /**
     * Throws NoSuchFieldException if BaiduMap has no declared field of that name.
     */
    private Object field(String name) throws Exception {
        Field f = BaiduMap.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(map);
    }

    /** Search → place on the satellite map, marker, zoom, re-centre, street view, go there. */
    @Test
    public void searchResultShowsPlaceOnSatelliteMap() throws Exception {
        open("天安门");
        assertEquals("天安门", a.viewBinding.titleText.getText().toString());
        assertEquals("北京市东城区东长安街", a.viewBinding.mapNoText.getText().toString());
        // The place opens centred at zoom 15 with a marker as the first overlay on a satellite
        // map.
        assertMap(map, 39.9087, 116.3975, 15);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, field("mapType"));
        assertTrue(((List<?>) field("overlays")).get(0) instanceof Marker);
        // Plus then minus twice takes 15 to 16, 15 and 14. After panning away, the location button
        // re-centres on the place and zoom stays 14.
        click(R.id.ivMapPlus);
        click(R.id.ivMapMinus);
        click(R.id.ivMapMinus);
        pan(map, 30, 120);
        click(R.id.ivMyLocation);
        assertMap(map, 39.9087, 116.3975, 14);
        assertEquals(View.VISIBLE, a.viewBinding.thumbnailLayout.getVisibility());
        // The street view thumbnail is gated: it shows the VIP hint, and confirming the hint shows
        // the login hint fragment without starting any activity.
        click(R.id.ivThumbnail);
        DialogFragment f = vip("该功能为VIP会员专享，请解锁VIP会员");
        ((AlertDialog) f.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("DialogLogHintNew"));
        assertNull(shadowOf(a).getNextStartedActivity());
        click(R.id.cardGoThere);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MapChooserDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Unpaid zoom past 17 (world: 8) falls back to 15 (7) with the VIP dialog. */
    @Test
    public void zoomGateUnpaid() {
        open("天安门");
        // Two plus taps take 15 to 17. A third would pass the unpaid limit, so the map returns to
        // 15 on the same target and the zoom hint appears.
        click(R.id.ivMapPlus);
        click(R.id.ivMapPlus);
        assertEquals(17, map.getMapStatus().zoom, 0);
        click(R.id.ivMapPlus);
        assertMap(map, 39.9087, 116.3975, 15);
        vip("想要继续放大，请解锁VIP会员");
        // A place abroad opens at 7 with a limit of 8, so the second plus tap drops back to 7.
        open("埃菲尔铁塔");
        assertMap(map, 48.8584, 2.2945, 7);
        click(R.id.ivMapPlus);
        assertEquals(8, map.getMapStatus().zoom, 0);
        click(R.id.ivMapPlus);
        assertEquals(7, map.getMapStatus().zoom, 0);
        vip("想要继续放大，请解锁VIP会员");
    }

    /**
     * Returns null when the chosen option started nothing; the chooser must be closed in either
     * case.
     */
    private Intent goThere(int option) {
        click(R.id.cardGoThere);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return shadowOf(a).getNextStartedActivity();
    }

    /** A missing map app gives its toast; an installed one gets the destination. */
    @Test
    public void goThereOpensInstalledMapAppOnly() {
        open("天安门");
        // Only the Baidu and Tencent map packages are installed, so the Amap option finds no app
        // and shows the toast instead.
        for (String pkg : new String[]{"com.baidu.BaiduMap", "com.tencent.map"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = pkg;
            shadowOf(a.getPackageManager()).installPackage(p);
        }
        assertNull(goThere(R.id.tvAmap));
        assertEquals("未安装高德地图", ShadowToast.getTextOfLatestToast());
        Intent baidu = goThere(R.id.tvBaidu);
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        // Baidu receives the place's coordinates and its URI-encoded name in the data string.
        assertTrue(baidu.getDataString().contains("latlng:39.9087,116.3975|name:" + Uri.encode("天安门")));
        Uri tencent = goThere(R.id.tvTencent).getData();
        String[] to = tencent.getQueryParameter("tocoord").split(",");
        // Tencent's tocoord is the place shifted by about 0.006 in latitude and 0.0065 in
        // longitude, checked within 1e-3: 39.9087 becomes about 39.9027 and 116.3975 about
        // 116.3910.
        assertEquals(39.9087 - 0.006, Double.parseDouble(to[0]), 1e-3);
        assertEquals(116.3975 - 0.0065, Double.parseDouble(to[1]), 1e-3);
    }
}
