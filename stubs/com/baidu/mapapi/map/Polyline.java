package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK (not served on Maven Central): a line through points, solid or
 * dotted.
 */
public final class Polyline extends Overlay {

    private final List<LatLng> points;
    private final int width;
    private final int color;
    private boolean dotted;

    Polyline(List<LatLng> points, int width, int color) {
        this.points = points;
        this.width = width;
        this.color = color;
    }

    public void setDottedLine(boolean dotted) {
        this.dotted = dotted;
    }

    @Override
    void draw(Canvas canvas, MapView view, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        paint.setPathEffect(dotted ? new DashPathEffect(new float[]{width * 3f, width * 2f}, 0) : null);
        canvas.drawPath(view.path(points, false), paint);
        paint.setPathEffect(null);
    }
}
