/*
 * Static helpers that turn amounts kept in hundredths into display strings, parse numeric text
 * leniently to 0, find the min or max of boxed lists, match an 11-digit mobile pattern and split
 * millisecond durations into time parts. Only TAG is shared, and it is used for logging.
 */
package com.lorrevo.mobile.utils;

import android.text.TextUtils;
import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字处理工具类
 */
public class NumberUtil {
    public final static String TAG = NumberUtil.class.getSimpleName();

    /**
     * double除以100后四舍五入，保留两位小数
     *
     * @param str 被除数
     * @return String 除数结果
     */
    public static String formatFenTrimmed(String str) {
        // Parses the text, divides by 100, formats with two decimals, then drops trailing zeros:
        // "12345" -> "123.45", "12340" -> "123.40" -> "123.4", "12300" -> "123.00" -> "123".
        // Locale.US keeps '.' as the separator, which indexOf(".") relies on; null or non-numeric
        // text gives "0".
        String result = "0";
        try {
            double v = Double.valueOf(str) / 100.0;
            result = String.format(Locale.US, "%.2f", v);
            if ("0".equals(result.substring(result.length() - 1))) {
                result = result.substring(0, result.length() - 1);
                if ("0".equals(result.substring(result.length() - 1))) {
                    result = result.substring(0, result.indexOf("."));
                }
            }
        } catch (Exception e) {
            result = "0";
        }
        return result;
    }

    /**
     * 长整型数值除以100后四舍五入，保留两位小数
     *
     * @param price 被除数
     * @return String 除数结果
     */
    public static String formatFenTrimmed(long price) {
        // Same trimming as the String overload, e.g. 5 -> "0.05", 500 -> "5".
        String result = "0";
        try {
            double v = price / 100.0;
            result = String.format(Locale.US, "%.2f", v);
            if ("0".equals(result.substring(result.length() - 1))) {
                result = result.substring(0, result.length() - 1);
                if ("0".equals(result.substring(result.length() - 1))) {
                    result = result.substring(0, result.indexOf("."));
                }
            }
        } catch (Exception e) {
            result = "0";
        }
        return result;
    }

    /**
     * 长整型数值除以100后四舍五入，保留两位小数
     *
     * @param price 被除数
     * @return String 除数结果
     */
    public static String formatFenFixed(long price) {
        // Uses the default locale, so the separator may differ from formatFenTrimmed, and trailing
        // zeros stay: 500 -> "5.00".
        String result = String.valueOf(price);
        try {
            double v = price / 100.0;
            result = String.format("%.2f", v);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 长整型数值除以100，并保留两位小数
     *
     * @param price 被除数
     * @return String 除数结果
     */
    public static String formatFenDecimal(long price) {
        // "###.##" rounds to at most two places with DecimalFormat's default HALF_EVEN and shows
        // no trailing zeros: 12340 -> "123.4", 500 -> "5".
        DecimalFormat df = new DecimalFormat("###.##");
        return df.format(price / 100.0);
    }

    /**
     * double转换为百分比，保留2位小数
     *
     * @param value 要转换的值
     * @return String 百分比
     */
    public static String formatPercent(double value) {
        // The percent instance multiplies by 100 and appends the locale's percent sign: 0.1234 ->
        // "12.34%".
        NumberFormat percent = NumberFormat.getPercentInstance();
        percent.setMaximumFractionDigits(2);
        return percent.format(value);
    }

    /**
     * 字符串转换为长整型数值，如果转换失败，则0
     *
     * @param str 要转换的字符串
     * @return long 长整型数值
     */
    public static long parseLongSafe(String str) {
        // Cuts at the first '.' before parsing, so "12.9" -> 12 (truncation, not rounding); null,
        // empty, unparsable or out-of-range text gives 0, and ".5" becomes "" and also gives 0.
        long result = 0;
        if (!TextUtils.isEmpty(str)) {
            if (str.contains(".")) {
                str = str.substring(0, str.indexOf("."));
            }
            try {
                result = Long.parseLong(str);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 字符串转换为Int数值
     *
     * @param str 要转换的字符串
     * @return int 整型数值
     */
    public static int parseIntSafe(String str) {
        // Same truncation as parseLongSafe but with no empty check; str must be non-null because
        // contains() runs outside the try.
        int result = 0;
        if (str.contains(".")) {
            str = str.substring(0, str.indexOf("."));
        }
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * double浮点型截取到小数点后一位
     *
     * @param d 数值
     * @return String 截取后的字符串
     */
    public static String truncateToTwoDecimals(Double d) {
        // Keeps one decimal place, rounding toward zero: 3.789 -> "3.7", -3.789 -> "-3.7".
        // setScale(1) makes sure a '.' and one digit follow, so the substring bounds hold; d must
        // be non-null.
        String temp = BigDecimal.valueOf(d).setScale(1, RoundingMode.DOWN).toPlainString();
        int dot = temp.indexOf(".");
        return temp.substring(0, dot) + temp.substring(dot, dot + 2);
    }

    /**
     * Returns 0 for a null or empty list; otherwise it starts from the first entry. Every element
     * must be non-null because Math.min unboxes it.
     */
    public static Long minOfLongs(List<Long> list) {
        Long min = 0L;
        if (list != null && list.size() > 0) {
            min = list.get(0);
            for (Long aLong : list) {
                min = Math.min(min, aLong);
            }
        }

        return min;
    }

    /**
     * Mirrors minOfLongs: 0 for a null or empty list, and elements must be non-null.
     */
    public static Long maxOfLongs(List<Long> list) {
        Long max = 0L;
        if (list != null && list.size() > 0) {
            max = list.get(0);
            for (Long aLong : list) {
                max = Math.max(max, aLong);
            }
        }

        return max;
    }

    /**
     * 0.0 for a null or empty list; Math.min returns NaN if any entry is NaN.
     */
    public static Double minOfDoubles(List<Double> list) {
        Double min = 0.0;
        if (list != null && list.size() > 0) {
            min = list.get(0);
            for (Double aDouble : list) {
                min = Math.min(min, aDouble);
            }
        }
        return min;
    }

    /**
     * 0.0 for a null or empty list; Math.max returns NaN if any entry is NaN.
     */
    public static Double maxOfDoubles(List<Double> list) {
        Double max = 0.0;
        if (list != null && list.size() > 0) {
            max = list.get(0);
            for (Double aDouble : list) {
                max = Math.max(max, aDouble);
            }
        }
        return max;
    }

    public static boolean isMobileNumber(String mobile) {
        // Requires exactly 11 digits: '1', then one of 3, 4, 5, 7 or 8, then nine more digits.
        // mobile must be non-null.
        String exp = "^1[34578][0-9]\\d{8}$";
        Pattern pattern = Pattern.compile(exp);
        Matcher matcher = pattern.matcher(mobile);

        return matcher.matches();
    }

    public static long[] splitDurationLogged(long duration) {
        long[] times;
        // Splits milliseconds into days, hours, minutes, seconds and tenths of a second, then
        // folds days into hours. 90061500 ms = 1 d 1 h 1 min 1 s 500 ms -> {25, 1, 1, 1, 5}.
        long day = duration / (1000 * 60 * 60 * 24);// 天
        long remainder1 = duration % (1000 * 60 * 60 * 24);
        long hour = remainder1 / (1000 * 60 * 60); //小时
        long remainder2 = remainder1 % (1000 * 60 * 60);
        long minute = remainder2 / (1000 * 60); //分钟
        long remainder3 = remainder2 % (1000 * 60);
        long second = remainder3 / 1000; // 秒
        long millisecond = remainder3 % 1000 / 100;
        Log.d(TAG, "执行到此处");
        // Each later branch is reached only when the fields it zeroes are already zero, so every
        // branch returns {day*24+hour, minute, second, tenths}.
        if (day > 0) {
            times = new long[]{day * 24 + hour, minute, second, millisecond};
        } else if (hour > 0) {
            times = new long[]{hour, minute, second, millisecond};
        } else if (minute > 0) {
            times = new long[]{0, minute, second, millisecond};
        } else if (second > 0) {
            times = new long[]{0, 0, second, millisecond};
        } else {
            times = new long[]{0, 0, 0, millisecond};
        }
        return times;
    }

    /**
     * 时间间隔
     */
    public static long[] splitDuration(long duration) {
        long[] times;
        // Returns {day, hour, minute, second} without folding days and drops the sub-second part:
        // 90061500 -> {1, 1, 1, 1}.
        long day = duration / (1000 * 60 * 60 * 24);// 天
        long remainder1 = duration % (1000 * 60 * 60 * 24);
        long hour = remainder1 / (1000 * 60 * 60); //小时
        long remainder2 = remainder1 % (1000 * 60 * 60);
        long minute = remainder2 / (1000 * 60); //分钟
        long remainder3 = remainder2 % (1000 * 60);
        long second = remainder3 / 1000; // 秒

        times = new long[]{day, hour, minute, second};

        return times;
    }

}
