/*
 * Finds a CompassView, a degree text, a lock button and an ad container once in the
 * activity_southg root, for the activity to update.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.view.CompassView;

/**
 * Binding for layout/activity_southg.
 */
public class ActivitySouthgBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final CompassView compassView;
    public final TextView degreeText;
    public final TextView lockButton;

    /**
     * A missing id leaves its field null, and a view of the wrong type fails its cast.
     */
    public ActivitySouthgBinding(View root) {
        super(root);
        adContainer = root.findViewById(R.id.adContainer);
        compassView = root.findViewById(R.id.compassView);
        degreeText = root.findViewById(R.id.degreeText);
        lockButton = root.findViewById(R.id.lockButton);
    }
}
