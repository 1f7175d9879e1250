package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for the Baidu panorama SDK's PanoramaView (not served on Maven Central; the real one
 * renders 360° imagery with a native engine): a dark placeholder showing the coordinate it was
 * set to, as "全景 纬度 %.6f 经度 %.6f" in a centred TextView.
 */
public class PanoramaView extends FrameLayout {

    private final TextView text;

    public PanoramaView(Context context) {
        this(context, null);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF303030);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPanorama(double lng, double lat) {
        text.setText(String.format(Locale.US, "全景 纬度 %.6f 经度 %.6f", lat, lng));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
    }
}
