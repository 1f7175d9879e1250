package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK (not served on Maven Central): a line through points, solid or
 * dotted.
 */
public final class Polyline extends Overlay {

    final List<LatLng> points;
    boolean dotted;

    Polyline(List<LatLng> points) {
        this.points = points;
    }

    public void setDottedLine(boolean dotted) {
        this.dotted = dotted;
    }
}
