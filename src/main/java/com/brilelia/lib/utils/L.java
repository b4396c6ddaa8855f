/*
 * Logging wrapper over android.util.Log where every call is dropped unless the shared isDebug flag
 * is set. Each level (info, debug, error, verbose) comes in three forms: a fixed tag, a tag taken
 * from a class, or a tag string given by the caller.
 */
package com.brilelia.lib.utils;

import android.util.Log;

/**
 * 打印工具类
 */
public class L
{
    /**
     * Tag used by the single-argument overloads.
     */
    private static final String TAG = "brilelia";

    /**
     * Public and mutable; it starts false, so nothing is logged until a caller sets it to true.
     */
    public static boolean isDebug = false;

    public static void i(String message)
    {
        if (isDebug)
            Log.i(TAG, message);
    }

    public static void d(String message)
    {
        if (isDebug)
            Log.d(TAG, message);
    }

    public static void e(String message)
    {
        if (isDebug)
            Log.e(TAG, message);
    }

    public static void v(String message)
    {
        if (isDebug)
            Log.v(TAG, message);
    }

    /**
     * Class.getName gives the fully qualified name, so the tag includes the package.
     */
    public static void i(Class<?> className, String message)
    {
        if (isDebug)
            Log.i(className.getName(), message);
    }

    public static void d(Class<?> className, String message)
    {
        if (isDebug)
            Log.d(className.getName(), message);
    }

    public static void e(Class<?> className, String message)
    {
        if (isDebug)
            Log.e(className.getName(), message);
    }

    public static void v(Class<?> className, String message)
    {
        if (isDebug)
            Log.v(className.getName(), message);
    }

    /**
     * The caller's string is used as the tag as is.
     */
    public static void i(String className, String message)
    {
        if (isDebug)
            Log.i(className, message);
    }

    public static void d(String className, String message)
    {
        if (isDebug)
            Log.d(className, message);
    }

    public static void e(String className, String message)
    {
        if (isDebug)
            Log.e(className, message);
    }

    public static void v(String className, String message)
    {
        if (isDebug)
            Log.v(className, message);
    }

}
