/*
 * Reads the default display's pixel size through WindowManager and caches the width and height in
 * separate static fields, so later calls reuse the first non-zero value without asking the display
 * again.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {
    /**
     * Zero means not yet read; once non-zero, the value is returned as is, even for a different
     * Context.
     */
    private static int screenWidth;
    private static int screenHeight;

    private ScreenUtil() {

    }

    // 获取屏幕宽度
    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
        }

        return screenWidth;
    }

    // 获取屏幕高度
    public static int getScreenHeight(Context context) {
        // Filled independently of screenWidth, by its own display query.
        if (screenHeight == 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            screenHeight = outMetrics.heightPixels;
        }

        return screenHeight;
    }


}
