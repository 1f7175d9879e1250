/*
 * Keeps the one PanoramaView found in the inflated root, so the activity can drive it without
 * looking it up again.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.cdxw.jijingdt.R;

/**
 * Binding for layout/activity_baidu_street_view.
 */
public class ActivityBaiduStreetViewBinding extends ViewDataBinding {
    public final PanoramaView panoramaView;

    public ActivityBaiduStreetViewBinding(View root) {
        super(root);
        panoramaView = root.findViewById(R.id.panoramaView);
    }
}
