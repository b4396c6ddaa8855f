/*
 * Wraps one shared Gson instance, created in the static initializer, behind static helpers that
 * convert between JSON text, typed objects, lists, maps and org.json JSONObjects. No method
 * catches Gson's parse exceptions; only toJsonObject catches org.json's.
 */
package com.lorrevo.mobile.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    private JSONUtil() {

    }

    public static String toJson(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    public static <T> List<T> parseList(String gsonString, TypeToken<List<T>> typeToken){
        List<T> t = null;
        if (gson != null){
            t = gson.fromJson(gsonString, typeToken.getType());
        }
        return t;
    }

    /**
     * The type must describe a List, because the result is cast to List on assignment; any other
     * type ends in a ClassCastException.
     */
    public static List<?> parseType(String gsonString, Type type) {
        List<?> t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, type);
        }
        return t;
    }

    /**
     * With wildcard types Gson falls back to its generic object mapping, so nested objects become
     * maps and every JSON number becomes a Double, e.g. {"n":1} yields n = 1.0.
     */
    public static Map<?, ?> parseMap(String gsonString) {
        Map<?, ?> map = null;
        if (gson != null) {
            Type type = new TypeToken<Map<?, ?>>() {
            }.getType();
            map = gson.fromJson(gsonString, type);
        }
        return map;
    }

    /**
     * Round-trips through JSON text and returns null when that text is not a JSON object, e.g. a
     * null map serializes to "null", which JSONObject rejects.
     */
    public static JSONObject toJsonObject(Map<?, ?> map) {
        if (gson != null) {
            Type type = new TypeToken<Map<?, ?>>() {
            }.getType();

            String string = gson.toJson(map, type);

            try {
                return new JSONObject(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    public static <T> T parseObject(String convertStr, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(convertStr, cls);
        }
        return t;
    }
}
