/*
 * Holds the feedback screen's ad frame, commit text, remark input and word count text, each found
 * once in the inflated root.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/activity_feed_back.
 */
public class ActivityFeedBackBinding extends ViewDataBinding {
    public final FrameLayout adLayout;
    public final TextView commitText;
    public final EditText remarkEditText;
    public final TextView wordCountText;

    public ActivityFeedBackBinding(View root) {
        super(root);
        adLayout = root.findViewById(R.id.adLayout);
        // commitText is bound to the id commIt, so the field and id names differ.
        commitText = root.findViewById(R.id.commIt);
        remarkEditText = root.findViewById(R.id.remarkEditText);
        wordCountText = root.findViewById(R.id.wordCountText);
    }
}
