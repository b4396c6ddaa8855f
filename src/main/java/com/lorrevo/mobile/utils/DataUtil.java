/*
 * Keeps the cart item count in MKStorage under the "cart_num" key, defaulting to 0, and turns hex
 * text into a string through a per-byte XOR.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;

import com.brilelia.lib.foundation.storage.MKStorage;

/**
 * 存取本地数据工具类
 */
public class DataUtil {


    /**
     * 存取购物车数量
     *
     * @param context
     * @return 0|大于0
     */
    public static int getCartNum(Context context) {
        return MKStorage.getIntValue("cart_num", 0);
    }

    public static void setCartNum(Context context, int cartNum) {
        MKStorage.setIntValue("cart_num", cartNum);
    }

    /**
     * 将十六进制字符串逐字节与0xaa异或后按utf-8解码，解码失败时返回原字符串。
     */
    public static String decodeHexString(String code) {
        byte[] byte16;
        // Two hex characters make one byte, so an odd trailing character is ignored. A pair that
        // fails to parse leaves its byte at 0.
        byte16 = new byte[code.length() / 2];
        for (int i = 0; i < byte16.length; i++) {
            try {
                byte16[i] = (byte) (Integer.parseInt(code.substring(i * 2, i * 2 + 2), 16) ^ 0xaa);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String result = code;
        try {
            result = new String(byte16, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
