/*
 * Hides characters four to seven: "12345678901" -> "123****8901". Short, null or empty input is
 * returned unchanged.
 */
package com.lorrevo.mobile.utils;

import android.text.TextUtils;

public class PhoneUtil {
    public static String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() >= 7) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        }
        return phone;
    }
}
