// Stand-in for the NetEase NIM UIKit helper that writes a price given in cents.
package com.netease.nim.uikit.common.ui.ptr;

import java.util.Locale;

public class Utils {

    /** 1999 cents give "19.99". */
    public static String longPriceString(long cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }
}
