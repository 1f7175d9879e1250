/*
 * Three wrappers that make a Toast and show it at once. show always uses LENGTH_SHORT, while the
 * other two take the duration from the caller, and showToast takes its text from a string resource
 * id.
 */
package base.core.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short-hand for Toast.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToastMessage(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
