/*
 * Paints a sound-level gauge from one integer set through setData, which stores it and
 * invalidates. onDraw fits a square around the centre, paints a grey track over the whole sweep,
 * then an orange arc and a red needle up to the clamped value, and writes the raw value below the
 * centre.
 */
package com.zalreria.fdui412.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 0–120 dB gauge: a 270° arc filled up to the value, a needle and the value in the middle.
 * Values outside the scale pin the needle at its end.
 */
public class DecibelView extends View {

    private static final int MAX_DB = 120;
    /**
     * Degrees run clockwise from the 3 o'clock direction, so 135° is lower left and the sweep ends
     * at 45°, lower right.
     */
    private static final float START = 135f, SWEEP = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int data;

    public DecibelView(Context context) {
        super(context);
    }

    public DecibelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - 12;
        if (radius <= 0) return;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // For example, 60 dB gives 270·60/120 = 135°, while 150 dB gives the full 270°, even
        // though the text still shows 150.
        float sweep = SWEEP * Math.max(0, Math.min(data, MAX_DB)) / MAX_DB;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(16);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, START, SWEEP, false, paint);
        paint.setColor(Color.parseColor("#FF9800"));
        canvas.drawArc(oval, START, sweep, false, paint);

        // The needle tip sits at 80% of the radius at the arc's end angle; for 60 dB, 135 + 135 =
        // 270°, straight up because y grows downward.
        double a = Math.toRadians(START + sweep);
        paint.setStrokeWidth(4);
        paint.setColor(Color.RED);
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(a) * radius * 0.8),
                cy + (float) (Math.sin(a) * radius * 0.8), paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 4);
        canvas.drawText(data + " dB", cx, cy + radius * 0.6f, paint);
    }
}
