/*
 * startMe passes a ScenicSpotVO as a Serializable extra; initView reads it back, configures the
 * web view, then sets the title and loads the spot's URL. The back key walks the page history
 * before leaving the screen, and the web view is destroyed ahead of the base class's teardown.
 */
package com.zalreria.fdui412.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.ActivityWebBinding;
import com.zalreria.fdui412.net.common.vo.ScenicSpotVO;
import com.zalreria.fdui412.ui.BaseActivity412;

/**
 * Shows a scenic spot's page in a web view, with the spot's title in the title bar.
 */
public class WebActivity extends BaseActivity412<ActivityWebBinding> {

    private static final String EXTRA_SPOT = "spot";

    public static void startMe(Activity activity, ScenicSpotVO spot) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(EXTRA_SPOT, spot);
        activity.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        super.initView();
        ScenicSpotVO spot = (ScenicSpotVO) getIntent().getSerializableExtra(EXTRA_SPOT);
        // Settings are applied before loadUrl so the first page already runs with JavaScript and
        // DOM storage on.
        viewBinding.webView.getSettings().setJavaScriptEnabled(true);
        viewBinding.webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this web view instead of an outside browser.
        viewBinding.webView.setWebViewClient(new WebViewClient());
        // A missing spot leaves a blank page and no title; a spot with a null URL gets a title
        // only.
        if (spot != null) {
            setTitle(spot.getTitle());
            if (spot.getUrl() != null) {
                viewBinding.webView.loadUrl(spot.getUrl());
            }
        }
    }

    /**
     * Back steps through the page history first.
     */
    @Override
    public void onBackPressed() {
        if (viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Destroyed first, while this screen still holds the web view, before the base class's
        // onDestroy.
        viewBinding.webView.destroy();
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
