package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (not served on Maven Central): an image standing on a point
 * (bottom centre on the point, raised by yOffset); a red dot when the image cannot be loaded.
 */
public final class Marker extends Overlay {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final int yOffset;

    Marker(LatLng position, BitmapDescriptor icon, int yOffset) {
        this.position = position;
        this.icon = icon;
        this.yOffset = yOffset;
    }

    @Override
    void draw(Canvas canvas, MapView view, Paint paint) {
        if (position == null) {
            return;
        }
        PointF p = view.toScreen(position);
        float y = p.y - yOffset;
        Drawable d = icon == null ? null : view.drawable(icon.resourceId);
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            int w = d.getIntrinsicWidth();
            d.setBounds(Math.round(p.x - w / 2f), Math.round(y - d.getIntrinsicHeight()), Math.round(p.x + w / 2f), Math.round(y));
            d.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(p.x, y, 8, paint);
        }
    }
}
