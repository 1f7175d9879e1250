package app.main.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalreria.fdui412.MyApplication;

import java.lang.reflect.Type;

/**
 * Objects kept as JSON in the SharedPreferences file "json_cache".
 */
public class JsonCacheUtil {

    /**
     * Gson instances are thread-safe, so one shared instance serves every call.
     */
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("json_cache", Context.MODE_PRIVATE);
    }

    /**
     * The value stored under key read as type, or null when missing or unreadable.
     */
    public static <T> T get(String key, Type type) {
        String json = prefs().getString(key, null);
        if (json == null) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void put(String key, Object value) {
        // apply() writes asynchronously. A null value is stored as the text "null", which get
        // returns as null.
        prefs().edit().putString(key, GSON.toJson(value)).apply();
    }
}
