/*
 * Finds a CompassView, the mountain and degree text views and an ad container once in the
 * activity_luop root.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.view.CompassView;

/**
 * Binding for layout/activity_luop.
 */
public class ActivityLuopBinding extends ViewDataBinding {
    public final CompassView compassView;
    public final TextView tvMountain;
    public final TextView tvDegree;
    public final FrameLayout adContainer;

    /**
     * A view that is absent leaves its field null, and callers would fail only when they touch it.
     */
    public ActivityLuopBinding(View root) {
        super(root);
        compassView = root.findViewById(R.id.compassView);
        tvMountain = root.findViewById(R.id.tvMountain);
        tvDegree = root.findViewById(R.id.tvDegree);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
