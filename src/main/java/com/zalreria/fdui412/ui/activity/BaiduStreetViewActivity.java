/*
 * startMe passes a latitude and longitude as two double extras; initView points a panorama view at
 * that spot, and onResume, onPause and onDestroy pass the matching calls to the view.
 */
package com.zalreria.fdui412.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.ActivityBaiduStreetViewBinding;
import com.zalreria.fdui412.ui.BaseActivity412;

/**
 * Street-view panorama at a point; the view's lifecycle follows the screen's.
 */
public class BaiduStreetViewActivity extends BaseActivity412<ActivityBaiduStreetViewBinding> {

    private static final String EXTRA_LAT = "lat";
    private static final String EXTRA_LNG = "lng";

    public static void startMe(Activity activity, double lat, double lng) {
        Intent intent = new Intent(activity, BaiduStreetViewActivity.class);
        intent.putExtra(EXTRA_LAT, lat);
        intent.putExtra(EXTRA_LNG, lng);
        activity.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_baidu_street_view;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("街景");
        // A missing extra defaults to 0, so an intent not built by startMe opens the panorama at
        // latitude 0, longitude 0.
        double lat = getIntent().getDoubleExtra(EXTRA_LAT, 0);
        double lng = getIntent().getDoubleExtra(EXTRA_LNG, 0);
        // The panorama takes longitude first.
        viewBinding.panoramaView.setPanorama(lng, lat);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view resumes after super.onResume and, in onPause, pauses after super.onPause.
        viewBinding.panoramaView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewBinding.panoramaView.onPause();
    }

    @Override
    public void onDestroy() {
        // The panorama is destroyed before the base class's onDestroy runs.
        viewBinding.panoramaView.destroy();
        super.onDestroy();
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
