/*
 * Keeps two tokens and two channel values, each channel with a saved time, in one private
 * SharedPreferences file so they survive restarts. Every static setter and getter reaches that
 * file through appContext, which must be assigned before the first call. Writes go through
 * putString or putLong and are committed synchronously. Reads return an empty string or 0 when a
 * key was never saved.
 */
package com.lorrevo.dataware.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persists tokens and channel values in shared preferences
 */
public class RuntimeCache {
    /**
     * Must be assigned before any other method runs: writes check it and throw a
     * NullPointerException with a message, while reads call it directly and fail on null without
     * that message.
     */
    public static Context appContext;

    /**
     * Every key lives in this one preferences file, opened in MODE_PRIVATE.
     */
    private static final String CACHE_NAME = "dataware_cache";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_AD_CHANNEL = "ad_channel";
    private static final String KEY_AD_CHANNEL_TIME = "ad_channel_time";
    private static final String KEY_INNER_CHANNEL = "inner_channel";
    private static final String KEY_INNER_CHANNEL_TIME = "inner_channel_time";

    private RuntimeCache() {}

    public static void saveAccessToken(String accessToken) {
        putString(KEY_ACCESS_TOKEN, accessToken);
    }

    public static String getAccessToken() {
        // Returns an empty string when no token was saved yet, so callers cannot tell an unset
        // token from a saved empty one.
        return appContext.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).getString(KEY_ACCESS_TOKEN, "");
    }

    public static void saveRefreshToken(String refreshToken) {
        putString(KEY_REFRESH_TOKEN, refreshToken);
    }

    public static String getRefreshToken() {
        return appContext.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).getString(KEY_REFRESH_TOKEN, "");
    }

    public static void saveAdChannel(String adChannel) {
        putString(KEY_AD_CHANNEL, adChannel);
    }

    public static void saveInnerChannel(String innerChannel) {
        putString(KEY_INNER_CHANNEL, innerChannel);
    }

    public static void saveInnerChannelTime(long time) {
        putLong(KEY_INNER_CHANNEL_TIME, time);
    }

    public static String getInnerChannel() {
        return getString(KEY_INNER_CHANNEL, "");
    }

    public static long getInnerChannelTime() {
        // 0 means no time was ever saved.
        return getLong(KEY_INNER_CHANNEL_TIME, 0);
    }

    public static String getAdChannel() {
        return getString(KEY_AD_CHANNEL, "");
    }

    public static long getAdChannelTime() {
        return getLong(KEY_AD_CHANNEL_TIME, 0);
    }

    public static void saveAdChannelTime(long time) {
        putLong(KEY_AD_CHANNEL_TIME, time);
    }

    private static void putString(String key, String value) {
        if (appContext == null) throw new NullPointerException("initialize CONTEXT before using it");
        SharedPreferences.Editor editor = appContext.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes to disk on the calling thread and blocks until done; its boolean result is
        // not read here.
        editor.commit();
    }

    private static void putLong(String key, long value) {
        if (appContext == null) throw new NullPointerException("initialize CONTEXT before using it");
        SharedPreferences.Editor editor = appContext.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    private static String getString(String key, String def) {
        return appContext.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    private static long getLong(String key, long def) {
        return appContext.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).getLong(key, def);
    }
}
