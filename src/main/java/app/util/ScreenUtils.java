package app.util;

import android.content.res.Resources;

/**
 * Screen size from the system display metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        // Comes from the system resources, not from any activity's window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
