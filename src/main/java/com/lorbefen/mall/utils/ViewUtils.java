/*
 * Shows a view or sets it GONE, freeing its layout space.
 */
package com.lorbefen.mall.utils;

import android.view.View;

public class ViewUtils {
    public static void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
