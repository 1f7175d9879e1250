package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapView (not served on Maven Central; the real one renders map
 * tiles with a native engine): a plain FrameLayout holding a {@link BaiduMap}. It draws no map:
 * view pixels stand for Web Mercator pixels, the map status' target at the view's centre and the
 * whole world 256 * 2^zoom pixels wide. Once attached to a window it posts the map's
 * OnMapLoadedCallback. A tap (touch down and up within the touch
 * slop) reaches OnMapClickListener.onMapClick with the point under the finger, so a tap at the
 * view's centre answers the status' target.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /** The stand-in has no built-in zoom controls. */
    public void showZoomControls(boolean show) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::onLoaded);
    }

    /**
     * Drags and pinches neither move nor zoom the map in this stub, unlike the Baidu MapView. Only
     * taps are handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            map.onClick(fromScreen(event.getX(), event.getY()));
        }
        return true;
    }

    private double scale() {
        return 256 * Math.pow(2, map.getMapStatus().zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** The point under view pixel (x, y). */
    LatLng fromScreen(float x, float y) {
        LatLng target = map.getMapStatus().target;
        double mx = mercatorX(target.longitude) + (x - getWidth() / 2f) / scale();
        double my = mercatorY(target.latitude) + (y - getHeight() / 2f) / scale();
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - my) * 2 * Math.PI)) - Math.PI / 2);
        return new LatLng(latitude, mx * 360 - 180);
    }
}
