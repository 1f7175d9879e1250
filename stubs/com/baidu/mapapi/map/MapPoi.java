package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not served on Maven Central): a point of interest on the base
 * map. The stand-in map has no such points, so none is ever handed out.
 */
public final class MapPoi {

    private MapPoi() {
    }
}
