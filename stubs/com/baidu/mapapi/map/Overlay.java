package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for the Baidu map SDK (not served on Maven Central): a shape on the map, drawn by
 * MapView in screen pixels.
 */
public abstract class Overlay {

    abstract void draw(Canvas canvas, MapView view, Paint paint);
}
