/*
 * Converts between dp and px using the display density, and caches the screen size in pixels. The
 * cached values feed getScreenResolution and the design scaling in DeviceProfile.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 显示密度/像素单位转换器类.
 *
 */
public class DisplayUtil {

    /**
     * Zero means the value has not been read yet. The getters fill these once from the system
     * display metrics and then keep them; as public fields they can be reset to 0 to force a new
     * read.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    /**
     * 获取当前屏幕密度.
     *
     * @param context 上下文.
     * @return
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 将dip或dp值转换为px值.
     *
     * @param dpValue
     * @return
     */
    public static int dipToPx(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5, which is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 将dip或dp值转换为px值.
     *
     * @param dpValue
     * @return
     */
    public static int dipToPx(double dpValue) {
        // Uses the system-wide metrics from Resources.getSystem(), so no Context is needed.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 将px值转换为dip或dp值.
     *
     * @param pxValue
     * @return
     */
    public static int pxToDip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取屏幕宽度, 并缓存.
     * 与getScreenResolution(Context context) 比较, 无需传递 context.
     *
     * @return
     */
    public static int getScreenWidth() {
        if (screenWidth != 0) {
            return screenWidth;
        }
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        return screenWidth;

    }

    /**
     * 获取屏幕高度, 并缓存.
     * 与getScreenResolution(Context context) 比较, 无需传递 context.
     *
     * @return
     */
    public static int getScreenHeight() {
        if (screenHeight != 0) {
            return screenHeight;
        }
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        return screenHeight;
    }

    /**
     * 获取屏幕宽高.
     *
     * @param context 上下文.
     * @return 由width, 以"x"分隔, 再由height组成分辨率字符串.
     */
    public static String getScreenResolution(Context context) {
        // Built from the cached width and height, for example "1080x2340".
        return getScreenWidth() + "x" + getScreenHeight();
    }
}
