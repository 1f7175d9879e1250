package lib.app.core.util;

import com.zalreria.fdui412.net.CacheUtils;

/**
 * Whether a permanently denied permission leads to the "go to settings" tip.
 */
public class PermissionTipConfig {

    /**
     * Config "permissionTip"; on when not configured.
     */
    public static boolean isTipEnabled() {
        // Unlike liveSwitch, a missing key keeps the tip on.
        return CacheUtils.getLoginData().getConfigBoolean("permissionTip", true);
    }
}
