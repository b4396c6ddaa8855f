package com.lorrevo.mobile.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Prices come from the backend in fen (cents); the screens show them in yuan. */
@RunWith(RobolectricTestRunner.class)
public class PriceFormatTest {

    /** Cart, settlement and product lists: trailing zeros are dropped, bad input shows 0. */
    @Test
    public void amountsDropTrailingZeros() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("¥12.05", OpUtils.formatAmount(context, "1205"));
        assertEquals("¥12.5", OpUtils.formatAmount(context, "1250"));
        assertEquals("¥12", OpUtils.formatAmount(context, "1200"));
        assertEquals("¥19.9", OpUtils.formatAmount(context, "1990.0"));
        assertEquals("¥0", OpUtils.formatAmount(context, null));
        assertEquals("12.5", NumberUtil.formatFenDecimal(1250));
        assertEquals("19.99", NumberUtil.formatFenDecimal(1999));
    }

    /** Orders and group buys: always two decimals. */
    @Test
    public void orderPricesKeepTwoDecimals() {
        assertEquals("0.05", Utils.formatCents(5));
        assertEquals("12.00", Utils.formatCents(1200));
        assertEquals("12.00", NumberUtil.formatFenFixed(1200));
    }
}
