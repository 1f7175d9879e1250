package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not served on Maven Central): makes map status changes.
 */
public final class MapStatusUpdateFactory {

    /** Moves to the status' target and zoom; a part the status left unset stays as it is. */
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status.target, status.zoom, 0);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom, 0);
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(null, Float.NaN, 1);
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(null, Float.NaN, -1);
    }
}
