package com.lorbefen.mall.utils;

import com.google.gson.Gson;

/**
 * JSON (de)serialisation of the mall's local models (history items, share info) with Gson.
 */
public class JSONUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
