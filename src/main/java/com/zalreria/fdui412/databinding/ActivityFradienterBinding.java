/*
 * Holds the ad frame and the numbers text view found in the activity_fradienter root. A missing id
 * leaves its field null.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/activity_fradienter.
 */
public class ActivityFradienterBinding extends ViewDataBinding {
    public final FrameLayout adLinearLayout;
    public final TextView tvNumbers;

    public ActivityFradienterBinding(View root) {
        super(root);
        adLinearLayout = root.findViewById(R.id.adLinearLayout);
        tvNumbers = root.findViewById(R.id.tvNumbers);
    }
}
