/*
 * Rewrites a date string from one SimpleDateFormat pattern to another in the default locale,
 * returning null when any input is missing or the text cannot be parsed.
 */
package cn.velrivik.sumpay.plugin.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {    
    public static String reformatDate(String date, String pattern, String newPattern) {
        if (date == null || date.length() == 0 || pattern == null
                || pattern.length() == 0 || newPattern == null
                || newPattern.length() == 0) {
            // This does not return early; the parse below then throws on null, and the catch
            // returns null.
            date = null;
        }

        if (!isParsable(date, pattern)) {
            date = null;
        }

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            Date inputTime = simpleDateFormat.parse(date);

            // The same formatter is reused, re-rendering the parsed Date with newPattern. For
            // example, "1530" with HHmm and HH:mm gives "15:30".
            simpleDateFormat.applyPattern(newPattern);
            date = simpleDateFormat.format(inputTime);

        } catch (Exception e) {
            date = null;
        }

        return date;
    }

    private static boolean isParsable(String date, String pattern) {
        boolean parsable = true;

        try {
            new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (Exception e) {
            parsable = false;
        }

        return parsable;
    }
}
