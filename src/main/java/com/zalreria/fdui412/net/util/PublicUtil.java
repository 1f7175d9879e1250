/*
 * Static helpers that keep no state between calls, so they can be used in any order: decimal
 * rounding, Android lookups through a Context or Activity, and asset reading. A failed meta-data
 * lookup or asset read comes back as an empty string rather than an exception.
 */
package com.zalreria.fdui412.net.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Small helpers: rounding, keyboard, app info, manifest meta-data, permissions, assets, 度分秒.
 */
public class PublicUtil {

    /** The value at that scale, half up: round(2.5, 2) = "2.50". */
    public static String round(double value, int scale) {
        // Going through Double.toString uses the double's shortest decimal form, so 2.675 rounds
        // to 2.68 and not to its binary expansion 2.67499…; NaN or infinity makes the BigDecimal
        // constructor throw NumberFormatException.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static void closeKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden for the window the given view belongs to; flag 0 puts no
            // HIDE_ restriction on the request.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The app icon's resource id. */
    public static int getIconDrawable(Context context) {
        return context.getApplicationInfo().icon;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The application meta-data value as a string (numbers too); "" when missing. */
    public static String metadata(Context context, String key) {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data, so that case and a missing
            // key both give ""; an integer 5 comes back as "5".
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAccredit(Context context, String permission) {
        // A denied permission and any other result than PERMISSION_GRANTED both give false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The asset's text (UTF-8); "" when it cannot be read. */
    public static String readAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding waits until every byte is gathered, so a multi-byte UTF-8 character split
            // across two 8 KB chunks stays whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Degrees to 度分秒: 39.9073333 gives 39°54'26.40". */
    public static String latLongitudeTransition(double degrees) {
        // Rounding once to hundredths of a second (1° is 360000 of them) means seconds never show
        // 60.00; 39.9073333 gives 14366640, so 39°, then 326640 / 6000 = 54', then 2640 / 100 =
        // 26.40"; the sign is removed first and printed as a leading minus.
        long hundredths = Math.round(Math.abs(degrees) * 360000);
        return String.format(Locale.US, "%s%d°%d'%.2f\"", degrees < 0 ? "-" : "",
                hundredths / 360000, hundredths % 360000 / 6000, hundredths % 6000 / 100.0);
    }
}
