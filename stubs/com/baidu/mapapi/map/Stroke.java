package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not served on Maven Central): a polygon's border (not drawn).
 */
public final class Stroke {

    public Stroke(int width, int color) {
    }
}
