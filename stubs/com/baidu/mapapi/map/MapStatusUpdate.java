package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (not served on Maven Central): a change of the map status, made
 * by MapStatusUpdateFactory and applied by BaiduMap.animateMapStatus.
 */
public final class MapStatusUpdate {

    private final LatLng target;
    private final float zoom;
    private final float zoomBy;

    MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    /** The new status: unset target or zoom kept from the current one, zoom within the limits. */
    MapStatus applyTo(MapStatus current, float minZoom, float maxZoom) {
        float z = Float.isNaN(zoom) ? current.zoom + zoomBy : zoom;
        return new MapStatus(target != null ? target : current.target, Math.max(minZoom, Math.min(maxZoom, z)));
    }
}
