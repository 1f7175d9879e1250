package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK (not served on Maven Central): area of a polygon on the sphere.
 */
public class AreaUtil {

    /**
     * Area in m² of the polygon closed from the last point back to the first, with great-circle
     * edges: the spherical excess summed over the triangles each edge makes with the north pole
     * (tan(E/2) from the co-latitude halves). 0 for fewer than three points.
     */
    public static double calculateArea(List<LatLng> points) {
        if (points == null || points.size() < 3) {
            return 0;
        }
        double excess = 0;
        LatLng prev = points.get(points.size() - 1);
        double prevTan = Math.tan((Math.PI / 2 - Math.toRadians(prev.latitude)) / 2);
        for (LatLng p : points) {
            double tan = Math.tan((Math.PI / 2 - Math.toRadians(p.latitude)) / 2);
            double dLng = Math.toRadians(p.longitude - prev.longitude);
            double t = tan * prevTan;
            excess += 2 * Math.atan2(t * Math.sin(dLng), 1 + t * Math.cos(dLng));
            prev = p;
            prevTan = tan;
        }
        return Math.abs(excess) * DistanceUtil.EARTH_RADIUS * DistanceUtil.EARTH_RADIUS;
    }
}
