/*
 * Holds the date, phase, age and illumination text views and an ad container, looked up once from
 * the activity_moon root.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/activity_moon.
 */
public class ActivityMoonBinding extends ViewDataBinding {
    public final TextView tvDate;
    public final TextView tvPhase;
    public final TextView tvAge;
    public final TextView tvIllumination;
    public final FrameLayout adContainer;

    /**
     * A missing id leaves its field null, and a view of another type fails its cast here.
     */
    public ActivityMoonBinding(View root) {
        super(root);
        tvDate = root.findViewById(R.id.tvDate);
        tvPhase = root.findViewById(R.id.tvPhase);
        tvAge = root.findViewById(R.id.tvAge);
        tvIllumination = root.findViewById(R.id.tvIllumination);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
