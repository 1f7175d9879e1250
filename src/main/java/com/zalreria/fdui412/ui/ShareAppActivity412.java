/*
 * Shows a QR code with rounded corners for the app's download link and shares the app when the
 * share button is tapped. An ad is loaded into adContainer each time the screen resumes.
 */
package com.zalreria.fdui412.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.image.transform.RoundedCornersTransform;
import app.main.common.util.QrCodeUtil;
import app.main.common.util.ShareUtil;

import com.bumptech.glide.Glide;
import com.cdxw.jijingdt.R;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zalreria.fdui412.databinding.ActivityShareAppBinding;
import com.zalreria.fdui412.net.CacheUtils;
import com.zalreria.fdui412.net.util.PublicUtil;

public class ShareAppActivity412 extends BaseActivity412<ActivityShareAppBinding> implements View.OnClickListener {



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
    public void initView() {
        super.initView();
        setTitle("分享应用");

        // The QR code is 130 dp square. When "app_download_url" is not in the login config, the
        // app name is used instead, so the code then holds the name rather than a link.
        Glide.with(this).load(QrCodeUtil.createQrCode(CacheUtils.getLoginData().getConfig("app_download_url", PublicUtil.getAppName(this)), SmartUtil.dp2px(130F), SmartUtil.dp2px(130F), null))
                .transform(new RoundedCornersTransform(13)).into(viewBinding.appImage);

        viewBinding.shareButton.setOnClickListener(this);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_app;
    }

    private void shareApp() {

        // The empty default means a missing key and an empty URL both take the default share path.
        // Any other value uses the URL share.
        if(TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("app_download_url", ""))){
            ShareUtil.shareAppDefault(ShareAppActivity412.this);
        }else {
            ShareUtil.shareAppWithUrl(ShareAppActivity412.this);
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fsdf:
                shareApp();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the ad is requested again each time the user comes back.
        adControl.showAd(viewBinding.adContainer, this);
    }

}
