/*
 * Keeps the single VideoView found in the activity_play_live root, null if that id is missing.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/activity_play_live.
 */
public class ActivityPlayLiveBinding extends ViewDataBinding {
    public final VideoView videoView;

    public ActivityPlayLiveBinding(View root) {
        super(root);
        videoView = root.findViewById(R.id.videoView);
    }
}
