/*
 * Holds three list entry texts, a search entry and a RecyclerView, each looked up once from the
 * fragment_jingjie root.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/fragment_jingjie.
 */
public class FragmentJingjieBinding extends ViewDataBinding {
    public final TextView firstListEntry;
    public final TextView secondListEntry;
    public final TextView thirdListEntry;
    public final TextView searchEntry;
    public final RecyclerView recyclerView;

    /**
     * A view whose id is missing leaves its field null, and one of another type fails its cast
     * here.
     */
    public FragmentJingjieBinding(View root) {
        super(root);
        firstListEntry = root.findViewById(R.id.firstListEntry);
        secondListEntry = root.findViewById(R.id.secondListEntry);
        thirdListEntry = root.findViewById(R.id.thirdListEntry);
        searchEntry = root.findViewById(R.id.searchEntry);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
