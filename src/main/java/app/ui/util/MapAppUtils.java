/*
 * Each open method builds the URI its target app expects, and open restricts the intent to that
 * package. Because the package is fixed, starting it when the app is missing throws
 * ActivityNotFoundException, so callers check the matching isInstalled method first. The BAIDU
 * target takes the bd09 point unchanged and declares coord_type=bd09ll.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

/**
 * Hands a destination (Baidu bd09 coordinates) to an installed map app for a driving route.
 * Tencent and Amap take gcj02 coordinates, so the point is converted for them.
 */
public class MapAppUtils {

    private static final String TENCENT = "com.tencent.map";
    private static final String AMAP = "com.autonavi.minimap";
    private static final String BAIDU = "com.baidu.BaiduMap";

    public static boolean isTencentInstalled(Context context) {
        return isInstalled(context, TENCENT);
    }

    public static boolean isAmapInstalled(Context context) {
        return isInstalled(context, AMAP);
    }

    public static boolean isBaiduInstalled(Context context) {
        return isInstalled(context, BAIDU);
    }

    public static void openTencentMap(Context context, LatLng end, String name) {
        // p is {lat, lng}, and tocoord expects latitude first.
        double[] p = bd09ToGcj02(end.latitude, end.longitude);
        open(context, TENCENT, "qqmap://map/routeplan?type=drive&to=" + encode(name)
                + "&tocoord=" + p[0] + "," + p[1]);
    }

    public static void openAmap(Context context, LatLng end, String name) {
        double[] p = bd09ToGcj02(end.latitude, end.longitude);
        open(context, AMAP, "amapuri://route/plan/?dlat=" + p[0] + "&dlon=" + p[1]
                + "&dname=" + encode(name) + "&dev=0&t=0");
    }

    public static void openBaiduMap(Context context, LatLng end, String name) {
        open(context, BAIDU, "baidumap://map/direction?destination=latlng:" + end.latitude + ","
                + end.longitude + "|name:" + encode(name) + "&coord_type=bd09ll&mode=driving");
    }

    /**
     * Baidu bd09 to gcj02, the standard inverse of the bd09 offset. Returns {lat, lng}.
     */
    static double[] bd09ToGcj02(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        // Removes the fixed 0.0065/0.006 shift, then undoes the small radial and angular
        // perturbations; the result is approximate.
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        // sin(theta) gives the latitude (y axis) and cos(theta) the longitude (x axis), returned
        // in that order.
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    private static String encode(String name) {
        // A null name becomes an empty, still encoded, parameter.
        return Uri.encode(name == null ? "" : name);
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            // Only NameNotFoundException counts as not installed.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void open(Context context, String pkg, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(pkg);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
