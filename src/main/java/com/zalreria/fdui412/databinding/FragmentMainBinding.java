/*
 * Holds the eight entry texts of the main fragment (south, moon, LeiD, LuoP, horizontal, measure,
 * tcy and decibel), each found once in the fragment_main root.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/fragment_main.
 */
public class FragmentMainBinding extends ViewDataBinding {
    public final TextView clickSouthG;
    public final TextView clickMoon;
    public final TextView clickLeiD;
    public final TextView clickLuoP;
    public final TextView clickHorizontal;
    public final TextView clickMJMeasure;
    public final TextView clickTcy;
    public final TextView clickDecibel;

    /**
     * Each field must be a TextView or a subclass in the layout, or its assignment throws
     * ClassCastException.
     */
    public FragmentMainBinding(View root) {
        super(root);
        clickSouthG = root.findViewById(R.id.clickSouthG);
        clickMoon = root.findViewById(R.id.clickMoon);
        clickLeiD = root.findViewById(R.id.clickLeiD);
        clickLuoP = root.findViewById(R.id.clickLuoP);
        clickHorizontal = root.findViewById(R.id.clickHorizontal);
        clickMJMeasure = root.findViewById(R.id.clickMJMeasure);
        clickTcy = root.findViewById(R.id.clickTcy);
        clickDecibel = root.findViewById(R.id.clickDecibel);
    }
}
