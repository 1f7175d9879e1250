/*
 * Holds four text views for latitude, longitude, altitude and radius, plus an ad container, looked
 * up once from the activity_leid root.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/activity_leid.
 */
public class ActivityLeidBinding extends ViewDataBinding {
    public final TextView tvLatitude;
    public final TextView tvLongitude;
    public final TextView tvAltitude;
    public final TextView tvRadius;
    public final FrameLayout adContainer;

    /**
     * A missing id leaves its field null, and a view of the wrong type fails its cast here.
     */
    public ActivityLeidBinding(View root) {
        super(root);
        tvLatitude = root.findViewById(R.id.tvLatitude);
        tvLongitude = root.findViewById(R.id.tvLongitude);
        tvAltitude = root.findViewById(R.id.tvAltitude);
        tvRadius = root.findViewById(R.id.tvRadius);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
