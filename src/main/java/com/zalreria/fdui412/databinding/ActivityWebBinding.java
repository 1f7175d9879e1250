/*
 * Keeps the one LollipopFixedWebView found in the activity_web root, so the activity can load
 * content into it.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.view.LollipopFixedWebView;

/**
 * Binding for layout/activity_web.
 */
public class ActivityWebBinding extends ViewDataBinding {
    public final LollipopFixedWebView webView;

    public ActivityWebBinding(View root) {
        super(root);
        webView = root.findViewById(R.id.webView);
    }
}
