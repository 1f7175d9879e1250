package app.ads.base;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad service's controller (not served on Maven Central): shows no ad, so the
 * containers stay as the layouts leave them.
 */
public class AdControl {

    public void showAd(ViewGroup container, Activity activity) {
    }

    public void showBannerAd(ViewGroup container, Activity activity) {
    }

    public void showBanner(ViewGroup container, Activity activity) {
    }

    public void destroy() {
    }
}
