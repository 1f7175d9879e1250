/*
 * Writes debug-level messages under a fixed tag or a given one; a null message is logged as
 * "null".
 */
package lib.logging.core.util;

import android.util.Log;

/**
 * Debug logging through android.util.Log.
 */
public class LogHelper {

    private static final String TAG = "LogHelper";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
