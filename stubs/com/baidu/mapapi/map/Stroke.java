package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not served on Maven Central): a polygon's border.
 */
public final class Stroke {

    final int strokeWidth;
    final int color;

    public Stroke(int width, int color) {
        this.strokeWidth = width;
        this.color = color;
    }
}
