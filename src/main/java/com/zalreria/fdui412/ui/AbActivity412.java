/*
 * Fills the about screen with the app name, a contact line built from the KEFU_QQ metadata value
 * and, when an icon resource is found, the icon and a fixed version label. The icon is loaded
 * through Glide with rounded corners. Because isUserADControl returns true, the base onCreate
 * creates adControl before initView runs, and each onResume shows an ad in the layout's ad
 * container.
 */
package com.zalreria.fdui412.ui;

import android.os.Bundle;

import app.image.transform.RoundedCornersTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.ActivityAboutMeBinding;
import com.zalreria.fdui412.net.util.PublicUtil;

public class AbActivity412 extends BaseActivity412<ActivityAboutMeBinding> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_about_me;
    }

    private void initIcon() {
        // A result of 0 means no icon resource was found. In that case the icon view and the
        // version text both keep what the layout gives them.
        int icon = PublicUtil.getIconDrawable(this);
        if (icon != 0) {
            RequestOptions options = new RequestOptions()
                    .centerInside()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCornersTransform(10));
            // Glide.with(this) ties the load to this activity's lifecycle, so it is dropped when
            // the activity is destroyed.
            Glide.with(this).load(icon).apply(options).into(viewBinding.ivIcon);
            viewBinding.tvVersion.setText("V1.0.0");
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("关于我们");
        viewBinding.tvAppName.setText(PublicUtil.getAppName(this));
        viewBinding.tvQq.setText("客服QQ：" + PublicUtil.metadata(this, "KEFU_QQ"));
        initIcon();
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer, this);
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
