/*
 * Shows the application's stored location as formatted latitude, longitude and address, together
 * with a banner ad and a back control.
 */
package com.zalreria.fdui412.ui;

import android.os.Bundle;
import android.view.View;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.MyApplication;
import com.zalreria.fdui412.databinding.ActivityJwdBinding;
import com.zalreria.fdui412.net.util.PublicUtil;

/**
 * 经纬度
 */
public class JwdActivity412 extends BaseActivity412<ActivityJwdBinding> {


    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        // Read once, in initView. With no stored location, the three text views keep whatever the
        // layout set, and later location changes do not update them.
        if(MyApplication.getInstance().getLocationInfo()!=null) {
            String latitude = PublicUtil.latLongitudeTransition(MyApplication.getInstance().getLocationInfo().getLatitude());
            String longitude = PublicUtil.latLongitudeTransition(MyApplication.getInstance().getLocationInfo().getLongitude());
            // Latitude goes to tvwdzb and longitude to tvAccuracy.
            viewBinding.tvwdzb.setText(latitude);
            viewBinding.tvAccuracy.setText(longitude);
            viewBinding.tvPosition.setText(MyApplication.getInstance().getLocationInfo().getAddress());
        }

        // The back control only finishes the activity, which returns to the screen that started
        // it.
        findViewById(R.id.clickFinish).setOnClickListener(view -> {
            onBackClick(view);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showBannerAd(viewBinding.adLinearLayout,this);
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

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_jwd;
    }
}
