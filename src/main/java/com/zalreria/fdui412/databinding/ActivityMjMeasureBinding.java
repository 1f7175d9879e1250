/*
 * Collects the views of a map screen: the map with zoom and my-location controls, two tabs
 * (clickMJ, clickXL) each with an underline view, clean and withdraw panels, a tip panel, and
 * area, line length and perimeter readouts.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.cdxw.jijingdt.R;

/**
 * Binding for layout/activity_mj_measure.
 */
public class ActivityMjMeasureBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final TextView clickMJ;
    public final TextView clickXL;
    /**
     * The zoom and location controls are TextViews, so the layout must use TextView or a subclass
     * for these ids.
     */
    public final TextView ivMapMinus;
    public final TextView ivMapPlus;
    public final TextView ivMyLocation;
    /**
     * lineMJ and lineXL are plain Views, so any view type in the layout fits them.
     */
    public final View lineMJ;
    public final View lineXL;
    public final MapView mapView;
    /**
     * relClean and relWithdraw must be RelativeLayouts in the layout, or the assignment throws
     * ClassCastException.
     */
    public final RelativeLayout relClean;
    public final RelativeLayout relWithdraw;
    public final LinearLayout tipLayout;
    public final TextView tvArea;
    public final TextView tvLineLength;
    public final TextView tvPerimeter;
    public final TextView tvTip;

    public ActivityMjMeasureBinding(View root) {
        super(root);
        adContainer = root.findViewById(R.id.adContainer);
        clickMJ = root.findViewById(R.id.clickMJ);
        clickXL = root.findViewById(R.id.clickXL);
        ivMapMinus = root.findViewById(R.id.ivMapMinus);
        ivMapPlus = root.findViewById(R.id.ivMapPlus);
        ivMyLocation = root.findViewById(R.id.ivMyLocation);
        lineMJ = root.findViewById(R.id.lineMJ);
        lineXL = root.findViewById(R.id.lineXL);
        mapView = root.findViewById(R.id.mapView);
        relClean = root.findViewById(R.id.relClean);
        relWithdraw = root.findViewById(R.id.relWithdraw);
        tipLayout = root.findViewById(R.id.tipLayout);
        tvArea = root.findViewById(R.id.tvArea);
        tvLineLength = root.findViewById(R.id.tvLineLength);
        tvPerimeter = root.findViewById(R.id.tvPerimeter);
        tvTip = root.findViewById(R.id.tvTip);
    }
}
