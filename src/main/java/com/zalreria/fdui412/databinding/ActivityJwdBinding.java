/*
 * Finds the ad frame and three text views for accuracy, position and tvwdzb once, when the binding
 * is constructed from the activity_jwd root.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/activity_jwd.
 */
public class ActivityJwdBinding extends ViewDataBinding {
    public final FrameLayout adLinearLayout;
    public final TextView tvAccuracy;
    public final TextView tvPosition;
    public final TextView tvwdzb;

    /**
     * Any of these views that is not of its field's type throws ClassCastException at assignment.
     */
    public ActivityJwdBinding(View root) {
        super(root);
        adLinearLayout = root.findViewById(R.id.adLinearLayout);
        tvAccuracy = root.findViewById(R.id.tvAccuracy);
        tvPosition = root.findViewById(R.id.tvPosition);
        tvwdzb = root.findViewById(R.id.tvwdzb);
    }
}
