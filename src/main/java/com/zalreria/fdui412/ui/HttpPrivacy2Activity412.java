/*
 * Shows the user agreement, the privacy policy or a combined page in a WebView, chosen by an int
 * extra that startIntent writes and initView reads. initView exposes an AppInfoBridge to page
 * scripts as "DuanZiObject", carrying the app name and the COMPANY_NAME and KEFU_QQ values from
 * PublicUtil, and it turns JavaScript on so pages can call it. The privacy page is remote and gets
 * the same three values as query parameters. The other two pages are local asset files.
 */
package com.zalreria.fdui412.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.databinding.ActivityPrivacyBinding;
import com.zalreria.fdui412.net.util.PublicUtil;

public class HttpPrivacy2Activity412 extends BaseActivity412<ActivityPrivacyBinding> {

    public static final int USER_AGREEMENT = 1;
    public static final int PRIVACY_POLICY = 2;
    /**
     * Loaded for any type value other than USER_AGREEMENT and PRIVACY_POLICY.
     */
    private String combinedUrl = "file:///android_asset/user_agreement_and_privacy.html";
    /**
     * The three %s slots are filled in order with the app name, COMPANY_NAME and KEFU_QQ.
     * String.format writes a null argument as the text "null".
     */
    private String privacyUrlFormat = "http://privacy.example/earthdq.html?n=%s&gs=%s&qq=%s";
    private String userAgreementUrl = "file:///android_asset/user_agreement.html";
    private int type = USER_AGREEMENT;




    /**
     * The type goes into the "type" extra, which initView reads. Pass USER_AGREEMENT or
     * PRIVACY_POLICY to get a specific page.
     */
    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, HttpPrivacy2Activity412.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Without the extra, or with no intent, type stays USER_AGREEMENT. An unknown value such
        // as 3 falls through to the combined page.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", USER_AGREEMENT);
        }
        WebView wv = findViewById(R.id.webView);
        // Registered before any loadUrl, so the first page loaded can already reach DuanZiObject.
        // Only the bridge's @JavascriptInterface getters can be called from script.
        wv.addJavascriptInterface(new AppInfoBridge(this,
                PublicUtil.getAppName(this), PublicUtil.metadata(this, "COMPANY_NAME"),
                PublicUtil.metadata(this, "KEFU_QQ")), "DuanZiObject");
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);// 设置js是否允许运行.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        // Removes these names from the objects exposed to page scripts, leaving DuanZiObject as
        // the bridge that pages can reach.
        wv.removeJavascriptInterface("searchBoxJavaBridge_");
        wv.removeJavascriptInterface("accessibility");
        wv.removeJavascriptInterface("accessibilityTraversal");
        if (type == USER_AGREEMENT) {
            setTitle("用户协议");
            wv.loadUrl(userAgreementUrl);
        } else if (type == PRIVACY_POLICY) {
            setTitle("隐私政策");
            // Values go into the URL unencoded, exactly as PublicUtil returns them.
            wv.loadUrl(String.format(privacyUrlFormat,PublicUtil.getAppName(this),PublicUtil.metadata(this, "COMPANY_NAME"),
                    PublicUtil.metadata(this, "KEFU_QQ")));
        } else {
            setTitle("用户协议和隐私政策");
            wv.loadUrl(combinedUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showBannerAd(viewBinding.adLinearLayout,this);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_privacy;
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

    /**
     * Holds three strings fixed at construction, and its getters return them unchanged to page
     * scripts. The context argument is not kept.
     */
    public static class AppInfoBridge {
        public String appName;
        public String company;
        public String kefuQq;
        public AppInfoBridge(Context context, String appName, String company, String kefuQq) {
            this.appName = appName;
            this.kefuQq = kefuQq;
            this.company = company;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompany() {
            return company;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return kefuQq;
        }
    }
}
