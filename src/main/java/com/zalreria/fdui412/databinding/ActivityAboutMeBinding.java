/*
 * Looks up the about screen's ad container, icon and three text views once from the inflated root
 * and keeps them as final fields.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/activity_about_me.
 */
public class ActivityAboutMeBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final ImageView ivIcon;
    public final TextView tvAppName;
    public final TextView tvQq;
    public final TextView tvVersion;

    /**
     * An absent id leaves its field null, and a view of another type fails the cast when it is
     * assigned.
     */
    public ActivityAboutMeBinding(View root) {
        super(root);
        adContainer = root.findViewById(R.id.adContainer);
        ivIcon = root.findViewById(R.id.ivIcon);
        tvAppName = root.findViewById(R.id.tvAppName);
        tvQq = root.findViewById(R.id.tvQq);
        tvVersion = root.findViewById(R.id.tvVersion);
    }
}
