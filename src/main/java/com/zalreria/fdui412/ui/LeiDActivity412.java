/*
 * Builds a Baidu location client in initView, gets fixes through a registered listener and passes
 * each non-null one to showLocation. That method fills four text views and copies coordinates,
 * altitude, city and address into the PoiModel from MyApplication. The client runs from initView
 * until onDestroy, not only while the screen is visible.
 */
package com.zalreria.fdui412.ui;

import android.os.Bundle;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.MyApplication;
import com.zalreria.fdui412.bean.PoiModel;
import com.zalreria.fdui412.databinding.ActivityLeidBinding;

import java.util.Locale;

/**
 * 雷达: the current location fix (latitude, longitude, altitude, accuracy); each fix is also kept
 * as the app's location.
 */
public class LeiDActivity412 extends BaseActivity412<ActivityLeidBinding> {

    private LocationClient mLocClient;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_leid;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("雷达");
        mLocClient = new LocationClient(MyApplication.getInstance());
        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for latitude and longitude in Baidu's own coordinate system.
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        // A fix every 3 s while the screen lives.
        option.setScanSpan(3000);
        // showLocation reads getAltitude, getCity and getAddrStr, which these two options ask the
        // SDK to fill.
        option.setIsNeedAltitude(true);
        option.setIsNeedAddress(true);
        // Registered before start so it is in place when the first fix arrives.
        mLocClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    showLocation(bdLocation);
                }
            }
        });
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private void showLocation(BDLocation location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // The hemisphere is shown as a word with the number unsigned: latitude -33.865 prints as
        // 南纬 33.865000, six decimals.
        viewBinding.tvLatitude.setText(String.format(Locale.US, "%s %.6f", lat < 0 ? "南纬" : "北纬", Math.abs(lat)));
        viewBinding.tvLongitude.setText(String.format(Locale.US, "%s %.6f", lng < 0 ? "西经" : "东经", Math.abs(lng)));
        viewBinding.tvAltitude.setText(String.format(Locale.US, "海拔 %.1f m", location.getAltitude()));
        viewBinding.tvRadius.setText(String.format(Locale.US, "精度 %.1f m", location.getRadius()));

        // Writes go into the PoiModel that getLocationInfo returns; the place search screen reads
        // its city from getLocationInfo as a search hint.
        PoiModel info = MyApplication.getInstance().getLocationInfo();
        info.setLatitude(lat);
        info.setLongitude(lng);
        info.setAltitude(location.getAltitude());
        info.setCity(location.getCity());
        info.setAddress(location.getAddrStr());
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocClient != null) {
            // Ends the periodic fixes started in initView.
            mLocClient.stop();
        }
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
