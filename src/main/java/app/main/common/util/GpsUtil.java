package app.main.common.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location service state.
 */
public class GpsUtil {

    /**
     * True when the GPS or the network location provider is enabled.
     */
    public static boolean isGpsOpen(Context context) {
        // A missing service reads as false. Either provider counts, so network-only location also
        // reads as open.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
