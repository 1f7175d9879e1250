package app.ads.base.config;

import com.zalreria.fdui412.net.CacheUtils;

/**
 * The map-info notice shown on the map screens, from the server config.
 */
public class AppConfig {

    /**
     * Config "showMapInfo"; hidden when not configured.
     */
    public static boolean isShowMapInfo() {
        // Read from the cached login data, unlike mapInfoText, which comes from the config cache.
        return CacheUtils.getLoginData().getConfigBoolean("showMapInfo", false);
    }

    /**
     * Config "mapInfoText"; "" when not configured.
     */
    public static String getMapInfoText() {
        return CacheUtils.getConfig("mapInfoText", "");
    }
}
