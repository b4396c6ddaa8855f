/*
 * Static JSON conversion through one shared Gson instance.
 */
package com.brilelia.lib.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Maps models to JSON and back with gson.
 */
public class JSONUtil {

    /**
     * Gson is thread-safe, so one instance is reused by each method.
     */
    private static final Gson gson = new Gson();

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T parseModel(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * A TypeToken keeps the element type that erasure drops from a Class, e.g. new
     * TypeToken<List<MKItem>>(){}.
     */
    public static <T> List<T> parseModelList(String json, TypeToken<List<T>> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }
}
