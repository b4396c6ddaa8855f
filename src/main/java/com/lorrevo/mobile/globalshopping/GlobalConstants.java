package com.lorrevo.mobile.globalshopping;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;

/**
 * Shared values of the global-buyer screens.
 */
public final class GlobalConstants {

    /**
     * The buyer (VIP) mark shown after a buyer's name, with its bounds set so it can sit in text
     * spans as well as beside a TextView.
     */
    public static final Drawable buyerIcon;

    static {
        buyerIcon = ResourcesCompat.getDrawable(BaseApplication.getInstance().getResources(), R.drawable.ba_vip_icon, null);
        if (buyerIcon != null) {
            buyerIcon.setBounds(0, 0, buyerIcon.getIntrinsicWidth(), buyerIcon.getIntrinsicHeight());
        }
    }

    private GlobalConstants() {
    }
}
