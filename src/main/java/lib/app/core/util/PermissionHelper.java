package lib.app.core.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import lib.permission.core.PermissionRequester;

/**
 * Runtime permission requests with a granted / denied callback.
 */
public class PermissionHelper {

    /**
     * Plain request code; only LOCATION_REQUEST_TIP changes behaviour here.
     */
    public static final int DEFAULT_REQUEST = 9000;
    /**
     * A permanently refused request with this code leads to the app's settings page, opened for
     * result with this code.
     */
    public static final int LOCATION_REQUEST_TIP = 9001;
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public interface Callback {
        void onGranted();

        void onDenied();
    }

    /**
     * True only if every permission is granted; an empty list gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls onGranted at once when all are held, else asks through PermissionRequester and calls
     * onGranted or onDenied with the combined answer. With LOCATION_REQUEST_TIP, a refusal the
     * system will not ask again (and the tip enabled) also opens the settings page.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          Callback callback) {
        // Already held: no request, and onGranted runs before this method returns.
        if (hasPermissions(activity, permissions)) {
            callback.onGranted();
            return;
        }
        // Needs a FragmentActivity, otherwise the cast throws. The answer arrives later through
        // the subscription.
        new PermissionRequester((FragmentActivity) activity).request(permissions).subscribe(result -> {
            if (result.granted) {
                callback.onGranted();
                return;
            }
            // The settings page only opens when the system will not ask again. onDenied is still
            // called after it.
            if (requestCode == LOCATION_REQUEST_TIP && !result.shouldShowRationale
                    && PermissionTipConfig.isTipEnabled()) {
                openSettings(activity, requestCode);
            }
            callback.onDenied();
        });
    }

    private static void openSettings(Activity activity, int requestCode) {
        Toast.makeText(activity, "请在设置中开启位置权限", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            // Started for result with the same code, so the caller's onActivityResult sees the
            // return from settings.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // no settings screen: the refusal stands
        }
    }
}
