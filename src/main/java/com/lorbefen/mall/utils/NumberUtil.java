/*
 * Static helpers that format cent amounts as yuan text, parse numbers leniently, take the min or
 * max of a list, match a mobile number pattern and split a millisecond duration into display
 * fields. Money is handled as whole cents in a long or in a numeric string and shown with two
 * decimals, either trimmed or fixed. The parsers return 0 instead of throwing on unreadable input.
 * MarketingCountDown calls splitCountDown or splitDuration on every tick, depending on the page
 * name.
 */
package com.lorbefen.mall.utils;

import android.text.TextUtils;
import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtil {

    public static final String logTag = NumberUtil.class.getSimpleName();

    /**
     * Trailing zeros are dropped: "1250" -> "12.5", "1200" -> "12", "1205" -> "12.05". Null or
     * unparseable input gives "0".
     */
    public static String centsStringToYuan(String centStr) {
        String yuanStr = "0";
        try {
            // Locale.US forces a dot as the decimal separator, so the trimming below finds "." in
            // every locale.
            String yuan = String.format(Locale.US, "%.2f", Double.valueOf(centStr) / 100.0);
            yuanStr = yuan;
            // The last digit is checked first, then the new last digit. "12.50" becomes "12.5" and
            // stops there; "12.00" becomes "12.0", and then everything from the dot is cut,
            // leaving "12".
            if("0".equals(yuanStr.substring(yuanStr.length() - 1, yuanStr.length()))) {
                yuanStr = yuanStr.substring(0, yuanStr.length() - 1);
                if("0".equals(yuanStr.substring(yuanStr.length() - 1, yuanStr.length()))) {
                    yuanStr = yuanStr.substring(0, yuanStr.indexOf("."));
                }
            }
        } catch (Exception e) {
            yuanStr = "0";
        }
        return yuanStr;
    }

    public static String centsToYuan(long cents) {
        String result = "0";
        try {
            // Uses the same two-step trimming as centsStringToYuan: 1200 gives "12.00", then
            // "12.0", then "12"; 5 gives "0.05", which is kept.
            result = String.format(Locale.US, "%.2f", cents / 100.0);
            if("0".equals(result.substring(result.length() - 1, result.length()))) {
                result = result.substring(0, result.length() - 1);
                if("0".equals(result.substring(result.length() - 1, result.length()))) {
                    result = result.substring(0, result.indexOf("."));
                }
            }
        } catch (Exception e) {
            result = "0";
        }
        return result;
    }

    public static String formatCentsFixed(long cents) {
        String result = "0.00";
        try {
            // Always keeps two decimals (1200 gives "12.00"), but without a Locale the decimal
            // separator follows the device default.
            result = String.format("%.2f", cents / 100.0);
        } catch (Exception e) {
            result = String.valueOf(cents);
        }
        return result;
    }

    public static String formatPercent(double value) {
        // Multiplies by 100 and appends the locale's percent sign with at most two fraction
        // digits, e.g. 0.1234 gives "12.34%" in an English locale.
        NumberFormat nt = NumberFormat.getPercentInstance();
        nt.setMaximumFractionDigits(2);
        return nt.format(value);
    }

    public static long parseLongPart(String string) {
        long result = 0L;
        // TextUtils.isEmpty also covers null. "12.99" gives 12, "-3.5" gives -3, and null, empty
        // or non-numeric input gives 0.
        if (!TextUtils.isEmpty(string)) {
            if(string.contains(".")) {
                string = string.substring(0, string.indexOf("."));
            }
            try {
                result = Long.parseLong(string);
            } catch (Exception e) {
                result = 0L;
            }
        }

        return result;
    }

    public static int parseIntPart(String string) {
        int ret = 0;
        // Unlike parseLongPart there is no empty check, so the string must not be null; an empty
        // string fails the parse and returns 0.
        if(string.contains(".")) {
            string = string.substring(0, string.indexOf("."));
        }
        try {
            ret = Integer.parseInt(string);
        } catch (Exception e) {
        }
        return ret;
    }

    public static String truncateDecimal(Double decimal) {
        // RoundingMode.DOWN truncates toward zero to one decimal: 3.79 gives "3.7" and -3.79 gives
        // "-3.7". Scale 1 guarantees a dot with one digit after it, so the substring below is
        // always in range.
        String dstring = BigDecimal.valueOf(decimal).setScale(1, RoundingMode.DOWN).toPlainString();
        int dotIndex = dstring.indexOf(".");
        String tdstring = dstring.substring(0, dotIndex) + dstring.substring(dotIndex, dotIndex + 2);
        return tdstring;
    }

    public static Long minLong(List<Long> longList) {
        long min = 0L;
        // A null or empty list gives 0 rather than a sentinel, and a null element would fail when
        // unboxed; maxLong follows the same rules.
        if(longList != null && longList.size() > 0) {
            min = longList.get(0);
            for(Long i : longList) {
                min = Math.min(min, i);
            }
        }
        return min;
    }

    public static Long maxLong(List<Long> longList) {
        long max = 0L;
        if(longList != null && longList.size() > 0) {
            max = longList.get(0);
            for(Long i : longList) {
                max = Math.max(max, i);
            }
        }
        return max;
    }

    public static Double minDouble(List<Double> doubleList) {
        double min = 0d;
        // Same rules as minLong for doubles: an empty or null list gives 0.0, and maxDouble
        // mirrors this.
        if(doubleList != null && doubleList.size() > 0) {
            min = doubleList.get(0);
            for(Double i : doubleList) {
                min = Math.min(min, i);
            }
        }
        return min;
    }

    public static Double maxDouble(List<Double> doubleList) {
        double max = 0d;
        if(doubleList != null && doubleList.size() > 0) {
            max = doubleList.get(0);
            for(Double i : doubleList) {
                max = Math.max(max, i);
            }
        }
        return max;
    }

    public static boolean isMobileNumber(String number) {
        boolean isMobileNo = false;
        // Matches exactly eleven digits that start with 1 and have 3, 4, 5, 7 or 8 as the second
        // digit. number must not be null.
        Pattern p = Pattern.compile("^1[34578][0-9]\\d{8}$");
        Matcher m = p.matcher(number);
        isMobileNo = m.matches();
        return isMobileNo;
    }

    /**
     * Returns [hours, minutes, seconds, tenths of a second], with days folded into hours, so the
     * first field can exceed 23. Every branch below yields the same layout, because the higher
     * units are zero there. Example: 90061500 ms is 1 day, 1 h, 1 min, 1 s and 500 ms, which gives
     * [25, 1, 1, 5].
     */
    public static long[] splitCountDown(long milliseconds) {
        long days = milliseconds / 86400000;
        long hours = (milliseconds % 86400000) / 3600000;
        long minutes = ((milliseconds % 86400000) % 3600000) / 60000;
        long seconds = (((milliseconds % 86400000)) % 3600000) % 60000 / 1000;
        long millis = (((milliseconds % 86400000) % 3600000) % 60000 % 1000) / 100;
        long hms[] = null;
        Log.d(logTag, "执行到此处");
        if (days > 0) {
            hms = new long[4];
            hms[0] = days * 24 + hours;
            hms[1] = minutes;
            hms[2] = seconds;
            hms[3] = millis;
        } else if (hours > 0) {
            hms = new long[4];
            hms[0] = hours;
            hms[1] = minutes;
            hms[2] = seconds;
            hms[3] = millis;
        } else if (minutes > 0) {
            hms = new long[4];
            hms[0] = 0;
            hms[1] = minutes;
            hms[2] = seconds;
            hms[3] = millis;
        } else if (seconds > 0) {
            hms = new long[4];
            hms[0] = 0;
            hms[1] = 0;
            hms[2] = seconds;
            hms[3] = millis;
        } else {
            hms = new long[4];
            hms[0] = 0;
            hms[1] = 0;
            hms[2] = 0;
            hms[3] = millis;
        }
        return hms;
    }

    /**
     * Returns [days, hours, minutes, seconds] and drops the part below one second: 90061500 ms
     * gives [1, 1, 1, 1].
     */
    public static long[] splitDuration(long milliseconds) {
        long days = milliseconds / 86400000;
        long hours = (milliseconds % 86400000) / 3600000;
        long minutes = ((milliseconds % 86400000) % 3600000) / 60000;
        long seconds = ((milliseconds % 86400000) % 3600000) % 60000 / 1000;

        long dhms[] = new long[4];
        dhms[0] = days;
        dhms[1] = hours;
        dhms[2] = minutes;
        dhms[3] = seconds;
        return dhms;
    }


}
