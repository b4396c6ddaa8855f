package com.lorbefen.mall.db;

import android.content.Context;

import java.util.List;

/**
 * The goods the user looked at ("my footprints"): one JSON HistoryItem each, newest first; a good
 * seen again moves to the front.
 */
public class ScanHistoryUtil {

    private static final String KEY = "scan";

    public static List<String> getHistories(Context context) {
        return HistoryStore.read(context, KEY);
    }

    public static void addHistory(Context context, String historyJson) {
        HistoryStore.addFirst(context, KEY, historyJson);
    }

    public static void saveHistory(Context context, String historyJson) {
        addHistory(context, historyJson);
    }

    public static void deleteHistory(Context context, String historyJson) {
        HistoryStore.remove(context, KEY, historyJson);
    }
}
