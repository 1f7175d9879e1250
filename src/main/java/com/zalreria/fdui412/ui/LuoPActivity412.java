/*
 * Receives headings from a MyOrientationListener, normalises each into 0..360 and shows it on a
 * compass view with its mountain from mountainOf and a whole-degree reading. The listener is made
 * in initView and runs only between onResume and onPause.
 */
package com.zalreria.fdui412.ui;

import android.os.Bundle;

import app.main.common.util.MyOrientationListener;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.ActivityLuopBinding;

/**
 * 罗盘: the heading on a compass dial, with the facing mountain of the 24 mountains.
 */
public class LuoPActivity412 extends BaseActivity412<ActivityLuopBinding> {

    /**
     * 二十四山 clockwise from north, 15° each; 子 is centred on 0°.
     */
    private static final String MOUNTAINS = "子癸丑艮寅甲卯乙辰巽巳丙午丁未坤申庚酉辛戌乾亥壬";

    private MyOrientationListener orientationListener;

    /**
     * The mountain the given heading faces; for example 0° and 352.5° give 子, 7.5° gives 癸, 180°
     * gives 午.
     */
    public static String mountainOf(float degree) {
        // Adding 7.5 makes each 15° sector start at a multiple of 15; the second modulo undoes
        // Java's negative remainders, so -10 becomes 357.5, which falls in sector 23, 壬.
        double d = ((degree + 7.5) % 360 + 360) % 360;
        // The final % 24 keeps the index within the 24 characters.
        return String.valueOf(MOUNTAINS.charAt((int) (d / 15) % 24));
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_luop;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("罗盘");
        orientationListener = new MyOrientationListener(this);
        orientationListener.setOnOrientationListener(this::showHeading);
    }

    private void showHeading(float x) {
        // The same normalisation as mountainOf: -90 becomes 270.
        float degree = (x % 360 + 360) % 360;
        viewBinding.compassView.setDegree(degree);
        viewBinding.tvMountain.setText("向 " + mountainOf(degree) + "山");
        // Rounding can reach 360, which the modulo turns back to 0, so 359.6 shows as 0°.
        viewBinding.tvDegree.setText(Math.round(degree) % 360 + "°");
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer, this);
        // Started after the ad call on each resume and stopped in onPause, so headings only arrive
        // while visible.
        orientationListener.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        orientationListener.stop();
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void s234ets() {

    }

    @Override
    public void s2et3s() {

    }

    @Override
    public void s2ets() {

    }

    @Override
    public void s344ets() {

    }

    @Override
    public void s34ets() {

    }

    @Override
    public void sldfjls() {

    }
}
