/*
 * Holds shared constants: an invalid-id marker of -1 and three string keys. The class cannot be
 * instantiated.
 */
package com.lorrevo.mobile.activity;

public class Constants {
    public static final int INVALID_ID = -1;

    public static final String TITLE_KEY = "title";
    public static final String FRAGMENT_KEY = "fragment";
    public static final String ARGS_KEY = "args";

    private Constants() {
        // Nothing to do here.
    }
}
