package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (not served on Maven Central): an image standing on a point.
 */
public final class Marker extends Overlay {

    final LatLng position;

    Marker(LatLng position) {
        this.position = position;
    }
}
