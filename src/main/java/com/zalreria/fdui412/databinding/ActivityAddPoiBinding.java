/*
 * Gathers the map screen's views from the inflated root: back and zoom controls, the map, a
 * FrameLayout bound to ivThumbnail, a CardView, the mapNo layout with its text, and the address
 * and title labels.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.cdxw.jijingdt.R;

/**
 * Binding for layout/activity_add_poi.
 */
public class ActivityAddPoiBinding extends ViewDataBinding {
    public final ImageView backImage;
    public final TextView headerLayout;
    public final CardView goThereImage;
    public final TextView mapPlusImage;
    public final TextView mapMinusImage;
    public final FrameLayout thumbnailLayout;
    public final MapView mapView;
    public final LinearLayout mapNoLayout;
    public final TextView mapNoText;
    public final TextView streetAddressText;
    public final TextView titleText;

    public ActivityAddPoiBinding(View root) {
        super(root);
        // Several fields use ids with other names, such as backImage with ivBack, headerLayout
        // with ivMyLocation and goThereImage with cardGoThere, so renaming an id means editing
        // these lines.
        backImage = root.findViewById(R.id.ivBack);
        headerLayout = root.findViewById(R.id.ivMyLocation);
        goThereImage = root.findViewById(R.id.cardGoThere);
        mapPlusImage = root.findViewById(R.id.ivMapPlus);
        mapMinusImage = root.findViewById(R.id.ivMapMinus);
        // The view with id ivThumbnail must be a FrameLayout, or this assignment throws
        // ClassCastException.
        thumbnailLayout = root.findViewById(R.id.ivThumbnail);
        mapView = root.findViewById(R.id.mapView);
        mapNoLayout = root.findViewById(R.id.mapNoLayout);
        mapNoText = root.findViewById(R.id.mapNoText);
        streetAddressText = root.findViewById(R.id.streetAddressText);
        titleText = root.findViewById(R.id.titleText);
    }
}
