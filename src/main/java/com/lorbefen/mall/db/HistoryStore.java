/*
 * A string list per key is kept in one private preferences file as a JSON array. Every change
 * reads the whole list, edits it and writes it all back. The list has no size limit.
 */
package com.lorbefen.mall.db;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings kept in the app's preferences under one name, newest first, each entry once.
 */
class HistoryStore {

    private static final String PREFS = "mall_history";

    static List<String> read(Context context, String key) {
        List<String> list = new ArrayList<>();
        // A key never written gives an empty list.
        String raw = prefs(context).getString(key, null);
        if (raw == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // An unreadable value is deleted, so later reads start empty; strings read before the
            // error are still returned.
            prefs(context).edit().remove(key).apply();
        }
        return list;
    }

    static void write(Context context, String key, List<String> list) {
        prefs(context).edit().putString(key, new JSONArray(list).toString()).apply();
    }

    static void addFirst(Context context, String key, String value) {
        List<String> list = read(context, key);
        // Any earlier equal entry is dropped first, so [b, a] plus a becomes [a, b].
        list.remove(value);
        list.add(0, value);
        write(context, key, list);
    }

    static void remove(Context context, String key, String value) {
        List<String> list = read(context, key);
        // Nothing is written when the value was not present.
        if (list.remove(value)) {
            write(context, key, list);
        }
    }

    static void clear(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
