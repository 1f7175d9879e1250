package common.config.app.control;

import com.zalreria.fdui412.net.CacheUtils;

/**
 * Server-side switch of the live tab.
 */
public class AppSwitch {

    /**
     * Config "liveSwitch"; off when not configured.
     */
    public static boolean isOpen() {
        // Read from the cached login data, so it follows the last login.
        return CacheUtils.getLoginData().getConfigBoolean("liveSwitch", false);
    }
}
