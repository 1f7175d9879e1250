/*
 * Holds the keyword input, search and empty texts, the result RecyclerView and an ad container,
 * each found once from the activity_sear_address root.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/activity_sear_address.
 */
public class ActivitySearAddressBinding extends ViewDataBinding {
    public final EditText etKeyword;
    public final TextView tvSearch;
    public final TextView tvEmpty;
    public final RecyclerView recyclerView;
    public final FrameLayout adContainer;

    /**
     * A view that is absent comes back null, and a view of another type throws ClassCastException
     * here.
     */
    public ActivitySearAddressBinding(View root) {
        super(root);
        etKeyword = root.findViewById(R.id.etKeyword);
        tvSearch = root.findViewById(R.id.tvSearch);
        tvEmpty = root.findViewById(R.id.tvEmpty);
        recyclerView = root.findViewById(R.id.recyclerView);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
