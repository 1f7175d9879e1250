/*
 * Holds a fragment's ad frame, a city tab layout with its own RecyclerView, and a main
 * RecyclerView inside a SmartRefreshLayout, each found once from the inflated root.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cdxw.jijingdt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout/fragment_item_list_trans.
 */
public class FragmentItemListTransBinding extends ViewDataBinding {
    public final FrameLayout adLayout;
    public final RecyclerView cityRecyclerView;
    public final LinearLayout cityTabLayout;
    /**
     * cityRecyclerView and recyclerView are separate lists, and each needs its own adapter and
     * layout manager.
     */
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    public FragmentItemListTransBinding(View root) {
        super(root);
        adLayout = root.findViewById(R.id.adLayout);
        cityRecyclerView = root.findViewById(R.id.cityRecyclerView);
        cityTabLayout = root.findViewById(R.id.cityTabLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.refreshLayout);
    }
}
