/*
 * Holds the share screen's ad container, app image and share button, each looked up once from the
 * inflated root.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/activity_share_app.
 */
public class ActivityShareAppBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final ImageView appImage;
    public final TextView shareButton;

    public ActivityShareAppBinding(View root) {
        super(root);
        adContainer = root.findViewById(R.id.adContainer);
        appImage = root.findViewById(R.id.appImage);
        // shareButton is bound to the id fsdf, not to an id named after the field.
        shareButton = root.findViewById(R.id.fsdf);
    }
}
