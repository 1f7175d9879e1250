/*
 * Draws a compass dial: setDegree stores the heading and invalidates, and onDraw paints a red dot
 * that never turns, then turns the canvas by minus the heading to paint the ring, the ticks and
 * the labels. Everything drawn after that turn sits between save and restore, so the dot stays put
 * and later drawing starts unrotated.
 */
package com.zalreria.fdui412.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A compass dial turned by -degree, so its 北 mark points north while the fixed red pointer at the
 * top shows the heading. The lock is only a flag the screen reads: the dial keeps turning.
 */
public class CompassView extends View {

    /**
     * Drawn 90° apart clockwise on the turned canvas, so index 0 sits at the top when the degree
     * is 0; only that one is painted red.
     */
    private static final String[] LABELS = {"北", "东", "南", "西"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float degree;
    private boolean lock;

    public CompassView(Context context) {
        super(context);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDegree(float degree) {
        this.degree = degree;
        invalidate();
    }

    public float getDegree() {
        return degree;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isLock() {
        return lock;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Four pixels inside the smaller half-size keeps the stroke from being clipped; a view
        // this small or smaller draws nothing.
        float radius = Math.min(cx, cy) - 4;
        if (radius <= 0) return;

        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy - radius + 6, 6, paint);

        canvas.save();
        canvas.rotate(-degree, cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        for (int d = 0; d < 360; d += 10) {
            // Every third step (d = 0, 30, 60 …) gets a tick of radius/10 and the rest half that;
            // 36 turns of 10° bring the canvas back to its start.
            float tick = d % 30 == 0 ? radius / 10 : radius / 20;
            canvas.drawLine(cx, cy - radius, cx, cy - radius + tick, paint);
            canvas.rotate(10, cx, cy);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 6);
        for (int i = 0; i < LABELS.length; i++) {
            paint.setColor(i == 0 ? Color.RED : Color.DKGRAY);
            canvas.drawText(LABELS[i], cx, cy - radius * 0.7f, paint);
            canvas.rotate(90, cx, cy);
        }
        canvas.restore();
    }
}
