package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK (not served on Maven Central): a filled polygon.
 */
public final class Polygon extends Overlay {

    final List<LatLng> points;

    Polygon(List<LatLng> points) {
        this.points = points;
    }
}
