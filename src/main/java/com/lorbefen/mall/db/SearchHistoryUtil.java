/*
 * Keeps search keywords under the "search" key of the shared history store, newest first.
 */
package com.lorbefen.mall.db;

import android.content.Context;

import java.util.List;

/**
 * The words the user searched for, newest first.
 */
public class SearchHistoryUtil {

    private static final String KEY = "search";

    public static List<String> getHistory(Context context) {
        return HistoryStore.read(context, KEY);
    }

    public static void addHistory(Context context, String keyword) {
        // A repeated keyword moves to the front instead of appearing twice.
        HistoryStore.addFirst(context, KEY, keyword);
    }

    public static void clearHistory(Context context) {
        HistoryStore.clear(context, KEY);
    }
}
