/*
 * Order return-state codes 3, 4 and 5, kept as named constants.
 */
package com.lorrevo.mobile.utils;

/**
 * 订单退货状态常量
 */
public class OrderReturnConstants {
    public static final int RETURN_STATE_CODE_3 = 3;
    public static final int RETURN_STATE_CODE_4 = 4;
    public static final int RETURN_STATE_CODE_5 = 5;
}
