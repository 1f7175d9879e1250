package app.ui.util;

import android.os.SystemClock;

/**
 * Guards against double taps.
 */
public class ClickUtils {

    private static final long MIN_DELAY = 500;
    /**
     * Starting at -500 lets the first call pass even at elapsedRealtime 0: 0 − (−500) = 500 is not
     * < 500.
     */
    private static long lastClick = -MIN_DELAY;

    /**
     * False when called again within 500 ms of the last accepted call; a refused call does not
     * restart the wait.
     */
    public static boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_DELAY) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
