/*
 * Keeps the ad frame, adLinearLayout, found once in the activity_privacy root, so the activity can
 * fill it.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/activity_privacy.
 */
public class ActivityPrivacyBinding extends ViewDataBinding {
    public final FrameLayout adLinearLayout;

    public ActivityPrivacyBinding(View root) {
        super(root);
        adLinearLayout = root.findViewById(R.id.adLinearLayout);
    }
}
