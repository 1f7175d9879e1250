/*
 * Holds the name and address text views of one item_sear_address row, found once from that row's
 * root view.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/item_sear_address.
 */
public class ItemSearAddressBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView tvAddress;

    public ItemSearAddressBinding(View root) {
        super(root);
        tvName = root.findViewById(R.id.tvName);
        tvAddress = root.findViewById(R.id.tvAddress);
    }
}
