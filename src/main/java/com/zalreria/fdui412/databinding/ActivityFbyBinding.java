/*
 * Finds, once, the views of a screen built around a DecibelView: current, max and min text, an ad
 * frame and a switch button.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.view.DecibelView;

/**
 * Binding for layout/activity_fby.
 */
public class ActivityFbyBinding extends ViewDataBinding {
    public final FrameLayout adLayout;
    public final TextView currentText;
    public final TextView maxText;
    public final TextView minText;
    public final DecibelView decibelView;
    public final TextView switchButton;

    public ActivityFbyBinding(View root) {
        super(root);
        adLayout = root.findViewById(R.id.adLayout);
        currentText = root.findViewById(R.id.currentText);
        maxText = root.findViewById(R.id.maxText);
        minText = root.findViewById(R.id.minText);
        decibelView = root.findViewById(R.id.decibelView);
        // switchButton is bound to the id kq, not to an id named after the field.
        switchButton = root.findViewById(R.id.kq);
    }
}
