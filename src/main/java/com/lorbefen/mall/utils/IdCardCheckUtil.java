package com.lorbefen.mall.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident ID number (18 characters): the digits, the birth date and the check
 * character (ISO 7064 MOD 11-2).
 */
public class IdCardCheckUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * @return "" when the number is valid, else the message to show.
     */
    public static String checkIdCard(String idCard) {
        if (idCard == null || idCard.trim().isEmpty()) {
            return "身份证号码不能为空";
        }
        String id = idCard.trim().toUpperCase(Locale.US);
        if (!id.matches("\\d{17}[0-9X]")) {
            return "身份证号码应为18位";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            if (birth.after(new Date())) {
                return "身份证生日无效";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CHARS[sum % 11] != id.charAt(17)) {
            return "身份证号码校验位错误";
        }
        return "";
    }
}
