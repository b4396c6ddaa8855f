/*
 * Thin static wrappers over android.util.Log: d and debug log at debug level, log and info at info
 * level, and e and error at error level. Overloads without a tag use "mall", and the Class
 * overloads use the class's simple name as the tag.
 */
package com.lorbefen.mall.utils;

import android.util.Log;

/**
 * The mall's log helper: every call goes to android.util.Log under the given tag (or "mall").
 */
public class L {

    private static final String TAG = "mall";

    public static void d(String message) {
        // String.valueOf turns a null message into the text "null", and every overload does the
        // same.
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(Class<?> c, String message) {
        // A null class throws here, because getSimpleName is called on it.
        Log.i(c.getSimpleName(), String.valueOf(message));
    }

    public static void info(Class<?> c, String message) {
        Log.i(c.getSimpleName(), String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(Class<?> c, String message) {
        Log.e(c.getSimpleName(), String.valueOf(message));
    }
}
