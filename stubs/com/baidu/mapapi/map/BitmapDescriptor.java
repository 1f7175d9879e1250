package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not served on Maven Central): a marker image (the stand-in map
 * draws no marker, so nothing is loaded).
 */
public final class BitmapDescriptor {
}
