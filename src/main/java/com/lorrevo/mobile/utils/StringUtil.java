package com.lorrevo.mobile.utils;

import android.text.TextUtils;

/**
 * Price texts (prices are in fen) and link clean-up.
 */
public class StringUtil {

    private static final String DEFAULT_UNIT = "¥";

    public static String formatPrice(String unit, long fen) {
        return unit + NumberUtil.formatFenTrimmed(fen);
    }

    public static String formatPrice(long fen) {
        return formatPrice(DEFAULT_UNIT, fen);
    }

    public static String formatPriceRange(String unit, long minFen, long maxFen) {
        return unit + NumberUtil.formatFenTrimmed(minFen) + "-" + NumberUtil.formatFenTrimmed(maxFen);
    }

    /**
     * Trims the link and gives a scheme-relative one ("//host/...") an http scheme.
     */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("//")) {
            return "http:" + trimmed;
        }
        return trimmed;
    }
}
