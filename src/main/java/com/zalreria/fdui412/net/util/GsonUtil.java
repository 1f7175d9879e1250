package com.zalreria.fdui412.net.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson.
 */
public class GsonUtil {

    /**
     * A Gson instance is thread-safe, so this one serves every caller.
     */
    private static final Gson GSON = new Gson();

    /** Null for empty or null json. */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
