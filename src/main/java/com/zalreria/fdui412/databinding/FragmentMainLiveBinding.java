/*
 * Keeps the single RecyclerView found in the fragment_main_live root, null if that id is missing.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/fragment_main_live.
 */
public class FragmentMainLiveBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public FragmentMainLiveBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
