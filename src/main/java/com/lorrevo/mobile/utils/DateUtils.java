package com.lorrevo.mobile.utils;

import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date Utils.
 *
 */
public class DateUtils {

    public static final String FORMAT_SHORT_DATE_TIME = "MM-dd HH:mm";
    public static final String FORMAT_DATE_TIME_SECONDS = "yyyy-MM-dd HH:mm:ss";

    /**
     * Static helpers only.
     */
    private DateUtils(){
        // cannot be instantiated.
    }

    /**
     * Format date with pattern and millis.
     *
     * @param pattern Match with patterns in {@link SimpleDateFormat}.
     * @param timeInMillis Time in millis.
     * @return String result of format result.
     */
    public static String formatDate(@NonNull String pattern, long timeInMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so no Date is built.
        // The default time zone and locale apply.
        return dateFormat.format(timeInMillis);
    }

    /**
     * Generate date time string in short form, 06-22 12:00.
     *
     * @param timeInMillis Millis of date.
     * @return Date time with short format.
     */
    public static String formatShortDateTime(long timeInMillis) {
        return formatDate(FORMAT_SHORT_DATE_TIME, timeInMillis);
    }

    /**
     * Generate date time string with format 2015年03月.
     *
     * @param timeInMillis Millis of date.
     * @return Date time with short form.
     */
    public static String formatYearMonth(long timeInMillis) {
        return formatDate("yyyy年MM月", timeInMillis);
    }

    public static long parseTimestamp(String time) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE_TIME_SECONDS);
        Long millis = Long.valueOf(time);
        int timestamp = Integer.parseInt(time);
        return new Date(timestamp * 1000l).getTime();
    }


}
