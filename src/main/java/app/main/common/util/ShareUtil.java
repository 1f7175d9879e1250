/*
 * Both public methods build a share text and pass it to share, which sends a plain-text
 * ACTION_SEND through the system chooser. shareAppWithUrl appends the configured
 * "app_download_url", or an empty string when none is set.
 */
package app.main.common.util;

import android.app.Activity;
import android.content.Intent;

import com.zalreria.fdui412.net.CacheUtils;
import com.zalreria.fdui412.net.util.PublicUtil;

/**
 * Shares the app as text through the system chooser.
 */
public class ShareUtil {

    public static void shareAppDefault(Activity activity) {
        share(activity, "推荐你使用" + PublicUtil.getAppName(activity));
    }

    /**
     * The text also carries the configured "app_download_url".
     */
    public static void shareAppWithUrl(Activity activity) {
        share(activity, "推荐你使用" + PublicUtil.getAppName(activity) + "，下载地址："
                + CacheUtils.getConfig("app_download_url", ""));
    }

    /**
     * Starts the chooser from the given activity, so no new-task flag is added here.
     */
    private static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
