/*
 * Keeps the cart count in storage and turns hex strings back into text by XORing each byte with a
 * fixed key.
 */
package com.lorbefen.mall.utils;

import android.content.Context;

import com.brilelia.lib.foundation.storage.MKStorage;

/**
 * 用于处理数据的辅助类
 *
 */
public class DataUtil {
    public static int getCartNum(Context mContext) {
        // The Context argument is not used; 0 is returned when nothing is stored.
        int num = MKStorage.getIntValue("cart_num", 0);
        return num;
    }

    public static void setCartNum(Context mContext, int num) {
        MKStorage.setIntValue("cart_num", num);
    }

    /**
     * 解码Hex的字符串(每个字节与0xAA异或)
     */
    public static String decodeHexString(String src) {
        byte secretKey = (byte) 0xAA;
        // An odd length drops the last character; a pair that fails to parse leaves that byte 0
        // and the loop goes on.
        byte[] bytes = new byte[src.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int start = i * 2;
            int end = (i * 2) + 2;
            try {
                int temp = Integer.parseInt(src.substring(start, end), 16);
                bytes[i] = (byte) (temp ^ secretKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // If decoding throws, the input string is returned unchanged.
            src = new String(bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }
}
