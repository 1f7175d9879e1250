/*
 * Holds the current and max text views and an ad container, looked up once from the activity_tcy
 * root. A missing id leaves its field null.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/activity_tcy.
 */
public class ActivityTcyBinding extends ViewDataBinding {
    public final TextView tvCurrent;
    public final TextView tvMax;
    public final FrameLayout adContainer;

    public ActivityTcyBinding(View root) {
        super(root);
        tvCurrent = root.findViewById(R.id.tvCurrent);
        tvMax = root.findViewById(R.id.tvMax);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
