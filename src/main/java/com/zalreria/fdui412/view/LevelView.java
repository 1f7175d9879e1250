package com.zalreria.fdui412.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round bubble level. The bubble sits at the centre when level and moves out with the tilt: the
 * first angle moves it horizontally, the second vertically, a quarter turn (π/2) reaching the rim.
 * It is green while centred, orange otherwise.
 */
public class LevelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean center;
    private float angleX, angleY;

    public LevelView(Context context) {
        super(context);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenter(boolean center) {
        this.center = center;
        invalidate();
    }

    /**
     * @param pitch horizontal tilt in radians
     * @param roll  vertical tilt in radians
     */
    public void setAngle(float pitch, float roll) {
        angleX = pitch;
        angleY = roll;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - 4;
        if (radius <= 0) return;
        // Bubble radius is a sixth of the dial.
        float bubble = radius / 6;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        // The inner ring is 1.3 bubble radii, so a centred bubble sits inside it.
        canvas.drawCircle(cx, cy, bubble * 1.3f, paint);
        canvas.drawLine(cx - radius, cy, cx + radius, cy, paint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, paint);

        // The bubble's centre may move at most range, so the whole bubble stays inside the rim.
        float range = radius - bubble;
        // A tilt of π/2 reaches the full range. With radius 120 and bubble 20, range is 100, and
        // π/4 moves 50 px. Positive values move right and down.
        float dx = (float) (angleX / (Math.PI / 2) * range);
        float dy = (float) (angleY / (Math.PI / 2) * range);
        float len = (float) Math.hypot(dx, dy);
        // Clamping the length keeps diagonal tilts on the circle while keeping their direction.
        if (len > range) {
            dx = dx * range / len;
            dy = dy * range / len;
        }
        paint.setStyle(Paint.Style.FILL);
        // The colour follows the caller's flag, not the angles drawn here.
        paint.setColor(center ? Color.parseColor("#4CAF50") : Color.parseColor("#FF9800"));
        canvas.drawCircle(cx + dx, cy + dy, bubble, paint);
    }
}
