/*
 * Typed getters and setters over one private SharedPreferences file named PREFERENCE_NAME. Every
 * call looks the file up again through preferences(), so nothing is cached here. Writes use
 * apply(), which updates the in-memory values at once and saves to disk in the background.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's own settings in one shared preferences file.
 */
public class PreferencesUtils {

    /**
     * Public because UIUtils opens the same file directly to store the launcher badge count, so
     * both classes share one key space.
     */
    public static final String PREFERENCE_NAME = "lorrevo_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as null; the other getters take the caller's default instead.
        return preferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return preferences(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }
}
