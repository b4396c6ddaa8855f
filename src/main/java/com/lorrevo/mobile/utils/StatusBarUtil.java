/*
 * Makes an activity's status bar transparent and lets the layout extend under it. setOverlayAlpha
 * also pushes a header view down by the status bar height so the header's content is not covered.
 */
package com.lorrevo.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Lays the account screens under a transparent status bar.
 */
public class StatusBarUtil {

    public static void initStatusBar(Activity activity) {
        // Below API 21 nothing changes, since Window.setStatusBarColor is not available there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Transparent status bar over the content, with the header view pushed below it.
     */
    public static void setOverlayAlpha(Activity activity, View headerView) {
        initStatusBar(activity);
        // Adds to the header's existing top padding instead of replacing it, so each call adds the
        // height again; e.g. 8px padding plus a 72px bar gives 80px.
        headerView.setPadding(headerView.getPaddingLeft(), headerView.getPaddingTop() + getStatusBarHeight(activity),
                headerView.getPaddingRight(), headerView.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the system's own status_bar_height dimension and gives 0 when the resource is not
        // found.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
