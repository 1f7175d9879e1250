/*
 * Holds the tab bar, a linear layout and a view pager, each found once in the activity_1 root
 * view, so callers reach them without repeating the lookups.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cdxw.jijingdt.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Binding for layout/activity_1.
 */
public class Activity1Binding extends ViewDataBinding {
    public final CommonTabLayout commonTabLayout;
    public final LinearLayout linearLayout;
    public final ViewPager viewPager;

    public Activity1Binding(View root) {
        super(root);
        // A lookup whose id is missing from the inflated layout leaves its field null.
        commonTabLayout = root.findViewById(R.id.commonTabLayout);
        linearLayout = root.findViewById(R.id.linearLayout);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
