/*
 * Wraps one private preferences file, app_prefs, behind put and get that choose the typed call
 * from the runtime type of the value or default. Writes go through apply, so get sees them at once
 * while the disk write finishes later.
 */
package com.zalreria.fdui412.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalreria.fdui412.MyApplication;

/**
 * The app's SharedPreferences; the value type is that of the value put or the default asked.
 */
public class SharePreferenceUtils {

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** A String, Integer, Boolean, Long or Float; null removes the key. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // Checks run Integer, Boolean, Long, Float, then null; any other object, such as a Double
        // 1.5, reaches the last branch and is stored as the string "1.5".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object get(String key, Object def) {
        SharedPreferences prefs = prefs();
        // The default picks the getter, so reading with a default of another type than was put,
        // such as an Integer default for a stored String, makes SharedPreferences throw
        // ClassCastException.
        if (def instanceof Integer) {
            return prefs.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) def);
        } else if (def instanceof Long) {
            return prefs.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return prefs.getFloat(key, (Float) def);
        }
        return prefs.getString(key, def == null ? null : def.toString());
    }
}
