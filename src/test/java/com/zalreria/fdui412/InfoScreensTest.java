/*
 * Opens each information screen from its entry on the 我的 page and checks its texts, web page and
 * actions. fromMine clicks an entry on a freshly started main screen and asserts that the started
 * intent names the expected class. It then builds that screen from the intent, so the entry's
 * extras reach it. The tests cover the about page, feedback validation with its counter and length
 * cap, the share text with and without a download URL, and the agreement and privacy pages with
 * their script bridge.
 */
package com.zalreria.fdui412;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.*;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.net.CacheUtils;
import com.zalreria.fdui412.net.InterfaceManager.LoginInterface;
import com.zalreria.fdui412.ui.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class InfoScreensTest extends AppTestBase {

    static <T extends Activity> T fromMine(int entry, Class<T> screen) {
        var main = StartAndMineTest.main();
        main.findViewById(entry).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        // Fails early, naming both classes, when an entry opens a different screen.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String url(Activity a) {
        // Reads the last URL handed to the web view, as recorded by its shadow.
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    static String shareText(Activity a) {
        // The share click is made only after the image view holds a drawable.
        waitFor(() -> ((ImageView) a.findViewById(R.id.appImage)).getDrawable() != null);
        a.findViewById(R.id.fsdf).performClick();
        // The started intent wraps the real send intent as its EXTRA_INTENT, and that inner
        // intent's EXTRA_TEXT holds the message.
        Intent sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    // App name, QQ from the manifest, icon and version.
    @Test
    public void about() {
        AbActivity412 a = fromMine(R.id.aboutCardView, AbActivity412.class);
        assertEquals("关于我们|街景地图|客服QQ：QQ123456|V1.0.0", text(a, R.id.tvTitle) + "|" + text(a, R.id.tvAppName)
                + "|" + text(a, R.id.tvQq) + "|" + text(a, R.id.tvVersion));
        waitFor(() -> ((ImageView) a.findViewById(R.id.ivIcon)).getDrawable() != null);
    }

    // Empty or blank → toast; text → counter, 提交成功 after 300 ms, closes.
    @Test
    public void feedback() {
        FeedYJActivity412 a = fromMine(R.id.cardFeekClick, FeedYJActivity412.class);
        // Two rejected inputs and then one accepted: empty and all-blank each raise a toast, which
        // gives the count of 2 before the delayed success toast.
        for (String s : new String[]{"", "   ", "街景加载慢"}) {
            AccountTest.type(a, R.id.remarkEditText, s);
            a.findViewById(R.id.commIt).performClick();
        }
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        // 街景加载慢 has five characters, giving 5/200.
        assertEquals("5/200", text(a, R.id.wordCountText));
        // Advances the main looper clock by 300 ms so the delayed success post runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    // Feedback cap: 250 characters → 200, counter 200/200.
    @Test
    public void feedbackCap() {
        FeedYJActivity412 a = fromMine(R.id.cardFeekClick, FeedYJActivity412.class);
        AccountTest.type(a, R.id.remarkEditText, "好".repeat(250));
        // Of the 250 characters typed, the field keeps only the first 200.
        assertEquals(200, text(a, R.id.remarkEditText).length());
        assertEquals("200/200", text(a, R.id.wordCountText));
    }

    // QR and share with the url; url emptied, fresh login → QR of the name, share without url.
    @Test
    public void share() {
        String url = CacheUtils.getConfig("app_download_url", "");
        assertEquals("推荐你使用街景地图，下载地址：" + url, shareText(fromMine(R.id.clickShared, ShareAppActivity412.class)));
        // The server value is emptied and a fresh auto-login pulls it into the cache; the wait
        // ends when the key reads back as the "?" default, which shows an empty value counts as
        // absent.
        backend.setConfig("app_download_url", "");
        try {
            LoginInterface.autoLogin();
            waitFor(() -> "?".equals(CacheUtils.getConfig("app_download_url", "?")));
            assertEquals("推荐你使用街景地图", shareText(Robolectric.buildActivity(ShareAppActivity412.class).setup().get()));
        } finally {
            // Restored in finally so later tests see the original URL even if an assertion fails.
            backend.setConfig("app_download_url", url);
        }
    }

    // Type 1 agreement, 2 privacy URL with name, company, QQ, other → combined page; the bridge.
    @Test
    public void agreementAndPrivacy() {
        HttpPrivacy2Activity412 a = fromMine(R.id.clickHttp, HttpPrivacy2Activity412.class);
        assertEquals("用户协议 file:///android_asset/user_agreement.html", text(a, R.id.tvTitle) + " " + url(a));
        a = fromMine(R.id.clickPrivacy, HttpPrivacy2Activity412.class);
        assertEquals("http://privacy.example/earthdq.html?n=街景地图&gs=示例科技有限公司&qq=QQ123456", url(a));
        var b = (HttpPrivacy2Activity412.AppInfoBridge) shadowOf((WebView) a.findViewById(R.id.webView))
                .getJavascriptInterface("DuanZiObject");
        assertEquals("街景地图 示例科技有限公司 QQ123456", b.getAppName() + " " + b.getCompany() + " " + b.getKefuQQ());
        // Built directly with type 3 to check that a type other than 1 or 2 shows the combined
        // page.
        a = Robolectric.buildActivity(HttpPrivacy2Activity412.class, new Intent().putExtra("type", 3)).setup().get();
        assertEquals("用户协议和隐私政策 file:///android_asset/user_agreement_and_privacy.html", text(a, R.id.tvTitle) + " " + url(a));
    }
}
