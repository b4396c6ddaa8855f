package com.lorrevo.mobile.common;

import android.content.res.Resources;

/**
 * Values the product page shares: the text of an ended countdown and the screen width.
 */
public class AppConstants {

    public static final String TIMEOUT = "已结束";

    public static final int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
}
