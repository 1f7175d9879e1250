/*
 * Gathers a search screen's views: the back image, a search input with a clear control and a
 * search text, a results panel with its header, a refresh layout around a RecyclerView, an
 * empty-state text and an ad container.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cdxw.jijingdt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout/activity_sea_add_lk.
 */
public class ActivitySeaAddLkBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final ImageView backView;
    public final TextView emptyView;
    public final EditText etSearch;
    /**
     * ivClear is declared as a TextView, so the view with this id must be a TextView or a
     * subclass.
     */
    public final TextView ivClear;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView resultsHeader;
    public final LinearLayout resultsPanel;
    public final TextView tvSearchs;

    /**
     * Ten lookups run against the same root. A view missing from activity_sea_add_lk leaves its
     * field null, and callers would fail only when they touch it.
     */
    public ActivitySeaAddLkBinding(View root) {
        super(root);
        adContainer = root.findViewById(R.id.adContainer);
        backView = root.findViewById(R.id.backView);
        emptyView = root.findViewById(R.id.emptyView);
        etSearch = root.findViewById(R.id.etSearch);
        ivClear = root.findViewById(R.id.ivClear);
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        resultsHeader = root.findViewById(R.id.resultsHeader);
        resultsPanel = root.findViewById(R.id.resultsPanel);
        tvSearchs = root.findViewById(R.id.tvSearchs);
    }
}
