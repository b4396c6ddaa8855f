/*
 * Builds and compares times for sale countdowns and date text. The clock-based methods take now as
 * the device clock plus the SdkConfig server_time offset, so their results follow the server's
 * clock. Units differ between methods: some take epoch seconds and others milliseconds. The
 * pattern-based methods build a fresh SimpleDateFormat per call in the default zone, while the
 * hour/minute/second countdown splits its duration through the one shared GMT_CALENDAR.
 * getNearestTimeDiff relies on getTimeOfDayDiffMillis for each listed time.
 */
package com.lorrevo.mobile.utils;

import android.text.TextUtils;

import com.brilelia.lib.utils.SdkConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期辅助类.
 *
 */
public class DateHelper {

    public static final String FORMAT_DATE_TIME_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_ON_SALE_DATE_TIME = "MM月dd日 HH:mm 开售";
    public static final String FORMAT_TODAY_ON_SALE = "今天 HH:mm 开售";
    public static final String FORMAT_TOMORROW_ON_SALE = "明天 HH:mm 开售";
    public static final String FORMAT_ON_SALE_DATE = "MM月dd日 开售";
    public static final String FORMAT_ON_SALE_COUNTDOWN = "HH时mm分ss秒后 开售";
    public static final String FORMAT_DAY_AFTER_ON_SALE = "后天 HH:mm 开售";
    public static final String FORMAT_TODAY_PRIORITY = "今天 HH:mm 优先购";
    public static final String FORMAT_TOMORROW_PRIORITY = "明天 HH:mm 优先购";
    public static final String FORMAT_DAY_AFTER_PRIORITY = "后天 HH:mm 优先购";
    public static final String FORMAT_DATE_TIME_PRIORITY = "MM月dd日 HH:mm 优先购";

    public static final int SALE_STATUS_1 = 1;  // 正在开售
    public static final int SALE_STATUS_2 = 2;  // 未到开售时间
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    /**
     * Slot codes returned by getSaleTimeSlot: 3 for 9:00 to 20:59, 4 for 21:00 to 23:59, and 5
     * otherwise.
     */
    public static final int SALE_STATUS_3 = 3;
    public static final int SALE_STATUS_4 = 4;
    public static final int SALE_STATUS_5 = 5;
    private static final String COUNTDOWN_DHMS_FORMAT = "还剩:%s天%s时%s分%s秒";
    private static final String COUNTDOWN_HMS_FORMAT = "还剩:%s小时%s分%s秒";
    private static final String COUNTDOWN_MS_FORMAT = "还剩:%s分%s秒";
    private static final String COUNTDOWN_S_FORMAT = "还剩:%s秒";
    static final SimpleDateFormat MINUTE_FORMAT = new SimpleDateFormat(FORMAT_DATE_TIME_MINUTE);
    static final SimpleDateFormat DATE_FORMAT_CN = new SimpleDateFormat("MM月dd日");
    static final SimpleDateFormat DATE_TIME_FORMAT_CN = new SimpleDateFormat(
            "MM月dd日 HH:mm");
    /**
     * Shared calendar in GMT, so a millisecond duration read through it gives its minute and
     * second parts with no zone offset added. formatSaleAfterCountdown overwrites its time on each
     * call.
     */
    private static final GregorianCalendar GMT_CALENDAR = new GregorianCalendar(
            TimeZone.getTimeZone("GMT"), Locale.US);
    private Calendar calendar;

    /**
     * Takes epoch milliseconds as decimal text. Null or empty keeps the current device time set by
     * this(), and non-numeric text throws NumberFormatException from Long.valueOf.
     */
    public DateHelper(String dateStr) {
        this();
        if (!TextUtils.isEmpty(dateStr)) {
            calendar.setTimeInMillis(Long.valueOf(dateStr));
        }

    }

    public DateHelper() {
        calendar = Calendar.getInstance();
    }

    /**
     * @param offset 相对客户端当前时间的偏移毫秒值。
     */
    public DateHelper(long offset) {
        // The offset is added to the device clock, so -60,000 gives one minute ago.
        long currentTimeMillis = System.currentTimeMillis() + offset;
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
    }

    /**
     * 将秒形式的UnixTimeStamp转换为时间格式
     *
     * @param date
     * @return
     */
    public static String formatDateTimeCn(long date) {
        String formatDate = null;
        Calendar calendar = Calendar.getInstance();
        // Input is epoch seconds, hence the ×1000. Calendar.MONTH is zero-based, so 1 is added,
        // and only the minute is padded: March 5 at 9:05 gives "3月5日9:05", with no space before
        // the hour.
        calendar.setTimeInMillis((date * 1000));
        if (calendar != null) {
            try {
                formatDate = (calendar.get(Calendar.MONTH) + 1) + "月"
                        + calendar.get(Calendar.DAY_OF_MONTH) + "日"
                        + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                        + padTwoDigits(calendar.get(Calendar.MINUTE) + "");
            } catch (Exception e) {
            }
        }
        return formatDate;
    }

    /**
     * 补齐一位数的分钟时间数为2位数
     *
     * @param str
     * @return
     */
    public static String padTwoDigits(String str) {
        String result = str;
        // Only one-character text gets a leading zero, so "7" becomes "07". Null, empty or longer
        // strings come back unchanged.
        if (str != null && str.length() == 1) {
            result = "0" + str;

        }
        return result;
    }

    /**
     * 将时间戳字符串转换为标准时间格式<br>
     * 格式为：yyyy-MM-dd HH:mm:ss
     *
     * @param time
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static CharSequence formatTimestampFull(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Text is read as epoch milliseconds by Utils.parseLong and shown in the default time
        // zone.
        Long millis = Utils.parseLong(time);
        return format.format(new Date(millis));
    }

    /**
     * 将时间戳字符串转换为指定格式
     *
     * @param timestamp
     * @param format
     * @return
     */
    public static CharSequence formatTimestamp(String timestamp, String format) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format);
        Long millis = Utils.parseLong(timestamp);
        return mSimpleDateFormat.format(new Date(millis));
    }

    /**
     * 将yyyy-MM-dd格式的字符串转换为Millis（毫秒）.
     *
     * @param date 格式化的日期格式yyyy-MM-dd，eg:1949-10-01，最小单位是天。
     * @return
     */
    public static long parseDateToMillis(String date) {
        long millis = 0;
        // The result is local midnight of that day in the default zone. Any exception, including
        // text that isn't yyyy-MM-dd, leaves 0.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            millis = mSimpleDateFormat.parse(date).getTime();
        } catch (Exception e) {
        }
        return millis;
    }

    /**
     * 计算结束时间与当前时间相差的毫秒数。
     *
     * @param startDate 开始秒数。
     * @param endDate   结束秒数。
     * @return 返回-1代表未到开始时间或参数无效，0代表已结束。
     */
    public static long getRemainingMillis(String startDate, String endDate) {
        // Both arguments are epoch seconds. Null or non-numeric text makes Long.valueOf throw
        // NumberFormatException, which returns -1.
        long startSeconds = -1;
        long endSeconds = -1;
        try {
            startSeconds = Long.valueOf(startDate);
            endSeconds = Long.valueOf(endDate);
        } catch (NumberFormatException e) {
            return -1;
        }
        long nowMillis = 0;
        // nowMillis holds the server-adjusted time in whole seconds, the same unit as startSeconds
        // and endSeconds.
        nowMillis = (System.currentTimeMillis() + SdkConfig.self().getServer_time()) / 1000;

        if (nowMillis < startSeconds) {
            // 未到开售时间。
            return -1;
        } else {
            if (nowMillis >= endSeconds) {
                // 已结束。
                return 0;
            }
        }
        // Example: start 100, end 160 and now 130 give (160 - 130) × 1000 = 30,000. The end second
        // itself already counts as ended.
        return (endSeconds - nowMillis) * 1000;
    }

    public static long getServerTimeMillis() {
        // Device clock plus the SdkConfig server_time offset, the same base the other clock-based
        // methods use.
        return System.currentTimeMillis() + SdkConfig.self().getServer_time();
    }

    /**
     * 判断当前时间是否在一个时间段内，包含边界值。
     */
    public static boolean isInTimeRange(String start, String end) {
        boolean isIn = false;
        // Both bounds are yyyy-MM-dd HH:mm:ss in the default zone. A parse failure on either bound
        // leaves false.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long currentTime = System.currentTimeMillis() + SdkConfig.self().getServer_time();
        try {
            long startMillis = format.parse(start).getTime();
            long endMillis = format.parse(end).getTime();
            if (startMillis <= currentTime && currentTime <= endMillis) {
                isIn = true;
            }
        } catch (Exception e) {
        }
        return isIn;
    }

    /**
     * 计算开始时间与当前时间相差的毫秒数。
     *
     * @param millis     当前毫秒数。
     * @param startTimes 当天多个开始时间点（HH:mm:ss）列表。
     * @return >0：按照多个开始时间点距离当前最近的ms返回, 并且列表非空才会返回 ms值, 否则返回0
     */
    public static long getNearestTimeDiff(long millis, List<String> startTimes) {
        // 0 means no positive difference has been found yet, so the first positive diff is taken
        // and later ones replace it only when smaller. Example: at 10:00 with [12:00:00, 09:00:00]
        // the diffs are 2 h and 23 h, giving 7,200,000. A null or empty list, or times that all
        // fail to parse, give 0.
        long startDiff = 0;
        if (startTimes != null && !startTimes.isEmpty()) {
            for (int i = 0; i < startTimes.size(); i++) {
                long diff = getTimeOfDayDiffMillis(millis, startTimes.get(i));
                if (diff > 0) {
                    if (startDiff != 0) {
                        if (diff < startDiff) {
                            startDiff = diff;
                        }
                    } else {
                        startDiff = diff;
                    }
                }
            }
        }
        return startDiff;
    }

    /**
     * 格式化销售时间
     *
     * @param seconds 时间戳（毫秒）。
     * @return 返回销售时间文案。
     */
    public static String formatSaleCountdown(long seconds) {
        // The argument is a target time in epoch milliseconds. The initial text is the target
        // formatted with COUNTDOWN_DHMS_FORMAT used as a date pattern, and it is kept when the
        // target lies 72 or more hours after today's midnight. Any exception leaves the latest
        // value, which is "" if it came before the first format.
        String countdown = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat(COUNTDOWN_DHMS_FORMAT);
            long nowTimemillis = System.currentTimeMillis() + SdkConfig.self().getServer_time();
            countdown = format.format(seconds);
            long diff = seconds - nowTimemillis;
            if (diff > 0) {
                // 还没到开售时间
                int hour = (int) (diff / (60 * 60 * 1000));
                //获取当前日期的年月日
                Calendar calendar = GregorianCalendar.getInstance();
                calendar.setTimeZone(TimeZone.getDefault());
                calendar.setTimeInMillis(nowTimemillis);
                // roll changes one field without carrying into the next, so zeroing hour, minute
                // and second in turn moves the calendar to today's local midnight. The millisecond
                // field is left as it is.
                calendar.roll(Calendar.HOUR_OF_DAY, -calendar.get(Calendar.HOUR_OF_DAY));
                calendar.roll(Calendar.MINUTE, -calendar.get(Calendar.MINUTE));
                calendar.roll(Calendar.SECOND, -calendar.get(Calendar.SECOND));
                //获取毫秒数
                long millisPerDay = calendar.getTimeInMillis();

                //目标时间和当天0:00相差的小时数
                long diffMillisPerDay = (seconds - millisPerDay) / (60 * 60 * 1000);
                // Whole hours between midnight and the target pick the day word. Example: at
                // 15:30, a target of 10:00 tomorrow is 34 h after midnight, so 明天 is used even
                // though it is only 18.5 h away.
                if (diffMillisPerDay < 24) {
                    // 今天开售
                    format.applyPattern(FORMAT_TODAY_ON_SALE);
                    countdown = format.format(seconds);
                } else if (diffMillisPerDay < 48) {
                    // 明天开售
                    format.applyPattern(FORMAT_TOMORROW_ON_SALE);
                    countdown = format.format(seconds);
                } else if (diffMillisPerDay < 72) {
                    // 后天开售
                    format.applyPattern(FORMAT_DAY_AFTER_ON_SALE);
                    countdown = format.format(seconds);
                }
            } else {
                // A target at or before now still gets the 今天 pattern.
                format.applyPattern(FORMAT_TODAY_ON_SALE);
                countdown = format.format(seconds);
            }
        } catch (Exception e) {
        }
        return countdown;
    }

    /**
     * 格式化以小时、分、秒为单位的时间。
     */
    public static String formatSaleAfterCountdown(long seconds) {
        // The argument is a duration in milliseconds. Hours are counted from the whole duration,
        // so days fold into the hour count. E.g. 3,723,000 gives
        // "01时02分03秒后 开售", and 125,000 gives "02分05秒后 开售".
        GMT_CALENDAR.setTimeInMillis(seconds);
        int hour = (int) (seconds / (60 * 60 * 1000));
        // Minute and second come from the GMT calendar, which equals taking (duration / 60,000) %
        // 60 and (duration / 1000) % 60.
        int minute = GMT_CALENDAR.get(Calendar.MINUTE);
        int second = GMT_CALENDAR.get(Calendar.SECOND);
        return hour > 0 ? formatHourPart(hour)
                + formatMinutePart(minute) + formatSecondPart(second) + "后 开售"
                : formatMinutePart(minute) + formatSecondPart(second) + "后 开售";
    }

    /**
     * Values under 10 get a leading zero, and larger hours are shown in full, so 125 gives "125时".
     */
    private static String formatHourPart(int hour) {
        return hour > 9 ? hour + "时" : "0" + hour + "时";
    }

    private static String formatMinutePart(int minute) {
        return minute > 9 ? minute + "分" : "0" + minute + "分";
    }

    private static String formatSecondPart(int second) {
        return second > 9 ? second + "秒" : "0" + second + "秒";
    }

    /**
     * 时间戳格式化，单位，秒。
     *
     * @param format
     * @param time   秒数。
     * @return
     */
    public static String formatTime(String format, long time) {
        SimpleDateFormat f = new SimpleDateFormat(format);
        // time is epoch seconds, so it is scaled to milliseconds before formatting in the default
        // zone.
        return f.format(new Date(time * 1000));
    }

    /**
     * 时间戳格式化
     *
     * @param format
     * @param millis
     * @return
     */
    public static String formatTimeMillis(String format, long millis) {
        SimpleDateFormat f = new SimpleDateFormat(format);
        return f.format(new Date(millis));
    }

    /**
     * 判断开售状态，若开售时间段（8:00-20:00）
     *
     * @return
     */
    public static int getSaleStatus() {
        long nowMillis = System.currentTimeMillis() + SdkConfig.self().getServer_time();
        //获取当前日期的年月日
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(nowMillis);
        int hourDay = calendar.get(Calendar.HOUR_OF_DAY);
        // Local hour after the server offset. 8:00 up to 19:59 counts as on sale, so exactly 20:00
        // already returns SALE_STATUS_2.
        if (hourDay >= 8 && hourDay < 20) {
            // 销售时间段。
            return SALE_STATUS_1;
        }
        return SALE_STATUS_2;
    }

    /**
     * 获取当前时间段：9:00-21:00返回3，21:00-24:00返回4，其余时段返回5。
     *
     * @return
     */
    public static int getSaleTimeSlot() {
        long nowMillis = 0;
        nowMillis = System.currentTimeMillis() + SdkConfig.self().getServer_time();
        //获取当前日期的年月日
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(nowMillis);
        // Hour from the server-adjusted clock in the default zone. HOUR_OF_DAY runs 0 to 23, so
        // the second branch covers 21 to 23 and the last covers 0 to 8.
        int hourDay = calendar.get(Calendar.HOUR_OF_DAY);
        if (hourDay >= 9 && hourDay < 21) {
            return SALE_STATUS_3;
        } else if (hourDay >= 21 && hourDay < 24) {
            return SALE_STATUS_4;
        } else {
            return SALE_STATUS_5;
        }
    }

    public static boolean isBeforeNow(String datestr) {
        boolean isBeforeNow = false;
        // Only a time strictly earlier than server-adjusted now counts, so an equal time is not
        // before.
        long nowMillis = new Date().getTime() + SdkConfig.self().getServer_time();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Only ParseException is caught, so text in another format gives false while any other
        // exception reaches the caller.
        try {
            long millis = format.parse(datestr).getTime();
            if (millis < nowMillis) {
                isBeforeNow = true;
            }
        } catch (ParseException e) {
        }
        return isBeforeNow;
    }


    /**
     * 计算与现在已经相差的毫秒值。
     *
     * @param mills
     * @return 当和现在相同的时候, 返回为0
     * 小于0: 说明还没有到达现在
     * 大于0: 说明已经过去了
     */
    public static long getElapsedMillis(long mills) {
        long nowAll = System.currentTimeMillis() + SdkConfig.self().getServer_time();
        // Example: a value 5,000 ms before server-adjusted now gives 5,000.
        long sub = nowAll - mills;
        return sub;
    }


    /**
     * 计算与 特定秒 相差还有多少毫秒
     *
     * @param seconds str
     * @return 小于0: 说明已经过了该时间
     * 大于0: 说明还没有到 时间
     */
    public static long getRemainingMillisFromSeconds(String seconds) {
        long cura = System.currentTimeMillis() + SdkConfig.self().getServer_time();
        long result = 0;
        try {
            // The argument is epoch seconds. Text that fails to parse leaves 0, which looks the
            // same as a target of exactly now.
            long sub = Long.parseLong(seconds) * 1000;
            result = sub - cura;
        } catch (Exception e) {
        }

        return result;
    }


    /**
     * 计算时间差，当天时间之间做差，结果通常在24小时内。<br>
     * 如12点开售，当前时间是10点则倒数两小时，当前时间是下午2点则倒数22小时。
     *
     * @param mills 精确到毫秒。
     * @param time  HH:mm:ss格式的时间点。
     * @return 解析失败时返回0。
     */
    public static long getTimeOfDayDiffMillis(long mills, String time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        long diff = 0;
        // 格式化时间。
        String format2 = format.format(new Date(mills));
        try {
            long date1 = format.parse(time).getTime();
            long date2 = format.parse(format2).getTime();
            // A time equal to now fails this test and takes the next-day branch, so it gives a
            // full 86,400,000 rather than 0.
            if (date1 > date2) {
                diff = date1 - date2;
            } else {
                // 今天的时间点已过，计算到明天该时间点的差值。
                diff = date1 + 24 * 60 * 60 * 1000 - date2;
            }
        } catch (Exception e) {
        }
        return diff;
    }

    /**
     * 根据出生年、月、日计算年龄。
     *
     * @param year       出生年。
     * @param month      出生月（与Calendar.MONTH相比较）。
     * @param dayOfMonth 出生日。
     * @return 年龄。
     */
    public static int getAge(int year, int month, int dayOfMonth) throws Exception {


        // month is compared with the zero-based Calendar.MONTH value. Example: with current month
        // index 4 and day 10, a birth ten years ago in month 4 on day 11 gives 9, and on day 10
        // gives 10.
        Calendar calendar = Calendar.getInstance();
        //获取系统的日期
        //年
        int yearNow = calendar.get(Calendar.YEAR);
        //月
        int monthNow = calendar.get(Calendar.MONTH);
        //日
        int dayNow = calendar.get(Calendar.DAY_OF_MONTH);


        calendar.setTime(new Date());

        int age = 0;
        // A birth year equal to or after the current year throws, so a child born this year gets
        // no age.
        if (yearNow <= year) {
            throw new Exception("你选择的年龄有误");
        } else {
            age = yearNow - year;
            if (monthNow > month) {
                age = yearNow - year;
            } else if (monthNow == month) {
                if (dayNow >= dayOfMonth) {
                    age = yearNow - year;
                } else {
                    age = yearNow - year - 1;
                }
            } else {
                age = yearNow - year - 1;
            }
        }
        return age;

    }

    /**
     * 根据当前时间格式化与特定时间（毫秒）数的差值格式化时间。
     *
     * @param mills
     * @return
     */
    public static String formatRemainingTime(long mills) {
        String formatDate = null;

        // Milliseconds left until mills against the server-adjusted clock. Zero or less returns
        // null.
        long diff = mills - System.currentTimeMillis() - SdkConfig.self().getServer_time();

        if (diff > 0) {
            diff = diff / 1000; // 转化为秒。
            int second = (int) (diff % 60); // 取得相差的秒数。
            int minute = (int) (diff / 60 % 60); // 取得相差的分钟数。
            int hour = (int) (diff / 3600 % 24); // 取得相差的小时数。
            // The text starts from the largest non-zero unit, with no zero padding. Example:
            // 90,061,000 ms is 90,061 s, which is 1 day, 1 hour, 1 minute and 1 second, giving
            // "还剩:1天1时1分1秒". 59,000 ms gives "还剩:59秒".
            int day = (int) (diff / 86400); // 取得相差的天数。
            if (day > 0) {
                formatDate = String.format(COUNTDOWN_DHMS_FORMAT, day, hour,
                        minute, second);
            } else if (hour > 0) {
                formatDate = String.format(COUNTDOWN_HMS_FORMAT, hour, minute,
                        second);
            } else if (minute > 0) {
                formatDate = String.format(COUNTDOWN_MS_FORMAT, minute, second);
            } else {
                formatDate = String.format(COUNTDOWN_S_FORMAT, second);
            }
        }
        return formatDate;
    }

}
