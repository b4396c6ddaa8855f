/*
 * Static helpers used across the app: null and empty checks for text, lists and arrays, lenient
 * number parsing that falls back to zero, dp and pixel conversion, view visibility toggles,
 * regular-expression input checks, and relative time formatting with Chinese labels. Most checks
 * are built on isEmpty and isNull and their negations, so a change to those two affects nearly
 * every other helper. Province data is passed through a path kept in preferences. saveAddress
 * writes text to a file and stores that file's path under ADDRESS_PATH_KEY. getProvinces reads the
 * file back as JSON with Gson, and falls back to the bundled address.txt asset when no path is
 * stored or reading fails.
 */
package com.lorrevo.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKResponseCode;
import com.lorrevo.log.Log;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.bean.Province;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    /**
     * Preference key used by two methods: saveAddress stores the written file's path under it and
     * getProvinces looks the path up with it. Both must use the same key.
     */
    public static final String ADDRESS_PATH_KEY = "address_path";

    /**
     * Check to see whether debug mode is activated.
     *
     * @param context The current context.
     * @return True if debuggable, false otherwise.
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            // FLAG_DEBUGGABLE is one bit of ApplicationInfo.flags, and the mask isolates it so
            // other flags have no effect. Any exception is logged and the method reports false.
            debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            LogUtils.logError(Utils.class, e.getMessage());
        }
        return debuggable;
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String formatResString(Context context, int resId, Object... formatArgs) {
        // The resource string is used as a java.util.Formatter pattern, so its placeholders must
        // match formatArgs in count and type or String.format throws.
        return String.format(context.getResources().getString(resId), formatArgs);
    }

    public static String intToString(int value) {
        return value + "";
    }

    public static String shortToString(short value) {
        return value + "";
    }

    public static String longToString(long value) {
        return value + "";
    }

    public static String floatToString(float value) {
        return value + "";
    }

    public static String doubleToString(double value) {
        return value + "";
    }

    /**
     * Returns {@code actual} if it is not null or empty, {@code expected} otherwise.
     *
     * @param actual   the actual string
     * @param expected the expected string
     * @return the string if not empty, otherwise the expected string
     */
    public static String defaultIfEmpty(final String actual, final String expected) {
        // Empty means null or zero length, as in TextUtils.isEmpty. A string of spaces counts as
        // present and is returned.
        return isNotEmpty(actual) ? actual : expected;
    }

    /**
     * Returns 0 for null, empty or unparseable input, so a caller cannot tell a literal "0" from a
     * failure. For example, "42" gives 42, while " 42" (Integer.valueOf rejects whitespace), "4x"
     * and "3000000000" (overflow) all give 0.
     */
    public static int parseInt(String value) {
        int parsedValue = 0;
        if (isNotEmpty(value)) {
            try {
                parsedValue = Integer.valueOf(value);
            } catch (Exception e) {
            }
        }
        return parsedValue;
    }

    public static long parseLong(String value) {
        long parsedValue = 0L;
        if (isNotEmpty(value)) {
            try {
                parsedValue = Long.valueOf(value);
            } catch (Exception e) {
            }
        }
        return parsedValue;
    }

    public static float parseFloat(String value) {
        float parsedValue = 0.0f;
        if (isNotEmpty(value)) {
            try {
                parsedValue = Float.valueOf(value);
            } catch (Exception e) {
            }
        }
        return parsedValue;
    }

    /**
     * Uses the same zero fallback as parseInt. Double.valueOf, like Float.valueOf above, accepts
     * surrounding whitespace and exponent forms, so " 1e3 " yields 1000.0.
     */
    public static double parseDouble(String value) {
        double parsedValue = 0.0d;
        if (isNotEmpty(value)) {
            try {
                parsedValue = Double.valueOf(value);
            } catch (Exception e) {
            }
        }
        return parsedValue;
    }

    public static boolean isNotZero(int value) {
        return !isZero(value);
    }

    /**
     * The comparison is case-sensitive: only the exact text "true" gives true, while "TRUE" or
     * "True" give false, unlike Boolean.parseBoolean.
     */
    public static boolean parseBoolean(String value) {
        return isNotEmpty(value) && Boolean.TRUE.toString().equals(value);
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    public static boolean isAllNotEmpty(CharSequence... css) {
        // isAnyEmpty treats a null or zero-length argument array as empty, so calling this with no
        // arguments returns false.
        return !isAnyEmpty(css);
    }

    public static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    public static <T> boolean isNotEmptyList(List<T> list) {
        return !isNullOrEmpty(list);
    }

    public static <T> boolean hasElements(List<T> list) {
        return (isNotEmptyList(list) && list.size() > 0);
    }

    public static <T> boolean isEmptyList(List<T> list) {
        return (isNullOrEmpty(list) || list.size() == 0);
    }

    public static boolean isNonZeroInt(int value) {
        return !isZero(value);
    }

    public static boolean isNotZeroFloat(float value) {
        return !isZeroFloat(value);
    }

    public static boolean isNotZeroDouble(double value) {
        return !isZeroDouble(value);
    }

    public static boolean isNotEmptyArray(Object[] array) {
        return !isEmptyArray(array);
    }

    /**
     * Every CharSequence emptiness check in this class ends up here. Null and zero length count as
     * empty, but whitespace does not; isBlank handles whitespace.
     */
    public static boolean isEmpty(CharSequence cs) {
        return TextUtils.isEmpty(cs);
    }

    /**
     * Checks if any one of the CharSequences are empty ("") or null.
     *
     * @param css the CharSequences to check, may be null or empty
     * @return {@code true} if any of the CharSequences are empty or null
     */
    public static boolean isAnyEmpty(CharSequence... css) {
        // A null or zero-length varargs array counts as empty, so isAnyEmpty() with no arguments
        // returns true.
        if (css == null || css.length <= 0) {
            return true;
        }
        for (final CharSequence cs : css) {
            if (isEmpty(cs)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNull(Object object) {
        return (object == null);
    }

    public static <T> boolean isNullOrEmpty(List<T> list) {
        return (list == null || list.isEmpty());
    }

    public static boolean isZero(int value) {
        return (value == 0);
    }

    public static boolean isZeroDouble(double value) {
        // Uses exact comparison, so a tiny value such as 1e-10 is not zero. Negative zero compares
        // equal to 0 and is treated as zero.
        return (value == 0);
    }

    public static boolean isZeroFloat(float value) {
        return (value == (float) 0);
    }

    public static boolean isEmptyArray(Object[] array) {
        return (array == null || array.length == 0);
    }

    public static boolean equalsSafe(String src, String dest) {
        // Null and empty are treated as equal: equalsSafe(null, "") and equalsSafe("", null) are
        // both true. Otherwise this is plain case-sensitive String.equals.
        return isNotEmpty(src) ? src.equals(dest) : isEmpty(dest);
    }

    public static boolean equalsObject(Object obj1, Object obj2) {
        // When obj1 is non-null, the result comes from obj1.equals. Two nulls are equal, and null
        // against non-null is not.
        return isNotNull(obj1) ? obj1.equals(obj2) : (obj1 == obj2);
    }

    public static boolean notEqual(String src, String dest) {
        return !equalsSafe(src, dest);
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, then closes the input stream and returns
     * all bytes collected. A null stream yields null rather than an empty array.
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        byte[] data = null;
        if (inStream != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] inputStreamData = new byte[1024];
            int count;

            while ((count = inStream.read(inputStreamData, 0, inputStreamData.length)) > 0) {
                byteArrayOutputStream.write(inputStreamData, 0, count);
            }

            data = byteArrayOutputStream.toByteArray();

            inStream.close();
            byteArrayOutputStream.close();
        }
        return data;
    }

    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f before the int cast rounds to nearest for non-negative values. For example,
        // 3dp at density 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8px.
        int px = (int) (dp * scale + 0.5f);
        return px;
    }

    public static int pxToDp(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding in reverse: 100px at density 3.0 gives 33.33 + 0.5, which becomes
        // 33dp.
        int dp = (int) (px / scale + 0.5f);
        return dp;
    }

    public static int pxToDpFloat(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Accepts a fractional pixel value but still returns a dp value rounded to an int.
        int dp = (int) (px / scale + 0.5f);
        return dp;
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    public static void vibratePattern(Context context, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 makes the pattern loop from its second element until cancelled; in the
        // Vibrator pattern API, the first element is the initial delay. An index of -1 plays the
        // pattern once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }

    /**
     * A linear scan that returns the first matching position. It returns -1 when the array is
     * null, empty, or does not contain the value.
     */
    public static int indexOf(int value, int[] array) {
        int returnValue = -1;
        if (array != null) {
            int len = array.length;
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    if (value == array[i]) {
                        returnValue = i;
                        break;
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * value must be non-null whenever the array has elements, because value.equals is called on
     * each one. Null entries in the array never match.
     */
    public static int indexOf(String value, String[] array) {
        int returnValue = -1;
        if (array != null) {
            int len = array.length;
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    if (value.equals(array[i])) {
                        returnValue = i;
                        break;
                    }
                }
            }
        }

        return returnValue;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Looks up the platform's internal dimen resource id for status_bar_height by
            // reflection, then resolves it to pixels. Any failure, such as a missing class or
            // field, is logged and 0 is returned.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            // The static field holds a resource id. It is turned into an int through toString and
            // parseInt rather than a cast.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            LogUtils.logError(Utils.class, e.getMessage());
        }
        return statusBarHeight;
    }

    /**
     * Returns null, not an empty list, when no elements are passed, so callers must check for
     * null.
     */
    public static <T> ArrayList<T> newArrayList(T... elements) {
        ArrayList<T> arrayList = null;
        if (isNotEmptyArray(elements)) {
            int capacity = elements.length;
            arrayList = new ArrayList<T>(capacity);
            for (T element : elements) {
                arrayList.add(element);
            }
        }

        return arrayList;
    }

    public static boolean isChinese(String strName) {
        boolean isCorrect = true;
        // Matches zero or more characters in the range U+0391 to U+FFE5. An empty or all-space
        // input therefore matches once trimmed, and strName must not be null.
        String strLocalRegex = "[\u0391-\uffe5]*";
        isCorrect = Pattern.compile(strLocalRegex).matcher(strName.trim()).matches();
        return isCorrect;
    }

    /**
     * 获取系统默认的"User-Agent"的头
     *
     * @return
     */
    public static String getUserAgent() {
        Properties prop = System.getProperties();
        // Returns the http.agent system property, or "" when it is unset.
        return prop.getProperty("http.agent", "");
    }

    /**
     * 从分格式化成元
     *
     * @param cent
     * @return
     */
    public static String formatCents(long cent) {
        // Divides by 100.0 in floating point and formats with two decimals, using the default
        // locale's decimal separator. For example, 12345 gives "123.45" and -5 gives "-0.05".
        return String.format("%.2f", (double) (cent / 100.0));
    }

    public static List<Province> getProvinces(final Context context) {
        String addressPath = PreferencesUtils.getString(context, ADDRESS_PATH_KEY);
        Gson gson = new Gson();
        Province[] provinceArray = null;
        if (TextUtils.isEmpty(addressPath)) {//本地无当前地址信息，只能从assets中读取
            provinceArray = loadProvincesFromAssets(context, null, gson);
        } else {//直接从本地读取

            InputStream is = null;
            try {
                /*
                 * 先从本地读取数据,若无数据从assets中读取
                 */

                File file = new File(addressPath);
                is = new FileInputStream(file);
                // Gson returns null for an empty file, and that case falls through to the asset
                // fallback below.
                provinceArray = gson.fromJson(new InputStreamReader(is), Province[].class);
                if (provinceArray == null) {
                    // loadProvincesFromAssets overwrites its own copy of the stream parameter. The
                    // stream passed here is therefore untouched and is still closed in this
                    // method's finally block.
                    provinceArray = loadProvincesFromAssets(context, is, gson);
                }

            } catch (Exception e1) {
                e1.printStackTrace();
                // A missing file or malformed JSON lands here and also falls back to the asset.
                provinceArray = loadProvincesFromAssets(context, is, gson);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        // Arrays.asList returns a fixed-size list backed by the array, so add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(provinceArray);
    }

    /**
     * The is parameter is overwritten with the asset stream right away, so whatever the caller
     * passed is neither read nor closed here. Only IOException is caught, so a Gson parse error
     * propagates to the caller.
     */
    private static Province[] loadProvincesFromAssets(final Context context, InputStream is, final Gson gson) {
        Province[] provinceArray = null;
        try {
            is = context.getResources().getAssets().open("address.txt");
            provinceArray = gson.fromJson(new InputStreamReader(is), Province[].class);
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return provinceArray;
    }

    public static void saveAddress(Context context, String address) {
        String path;
        // Writes to address.txt at the external storage root when that storage is mounted,
        // otherwise under the download cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString() + File.separator
                    + "address.txt";

        } else {
            path = Environment.getDownloadCacheDirectory().toString() + File.separator
                    + "address.txt";
        }
        try {
            File file = new File(path);
            if (!file.exists()) {
                // mkdirs creates any missing parent directories first, since createNewFile fails
                // without them.
                new File(file.getParent()).mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // getBytes uses the platform default charset. getProvinces reads the file back
                // through InputStreamReader's default charset, so both sides use the same
                // encoding.
                fos.write(address.getBytes());
            } finally {
                fos.close();
            }
            Log.debug("aa", "getPath==" + file.getPath());
            // The path is recorded only after a successful write, so a failed save leaves any
            // previously stored path in place.
            PreferencesUtils.putString(context, ADDRESS_PATH_KEY, file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断手机格式是否正确
     *
     * @param phoneNumber
     * @return
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        boolean isValid = false;
        try {
            // Accepts either of two forms. The first is an 11-digit mobile number whose prefix is
            // 130 to 139, 150 to 153, 155 to 159, 180 or 185 to 189. The second is a landline
            // number written as 0, two digits, a hyphen and eight digits (e.g. "010-12345678"), or
            // 0, three digits, a hyphen and seven digits. matches() requires the whole string to
            // fit.
            String expression = "^(((13[0-9])|(15([0-3]|[5-9]))|(18[0,5-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$";
            CharSequence inputStr = phoneNumber;
            Pattern pattern = Pattern.compile(expression);
            Matcher matcher = pattern.matcher(inputStr);
            // A null input makes matcher throw, and the empty catch turns that into false.
            if (matcher.matches()) {
                isValid = true;
            }
        } catch (Exception e) {
        }
        return isValid;
    }

    /**
     * 验证手机号码是否正确：长度大于10且以1开头
     *
     * @param phoneNumber
     * @return
     */
    public static boolean isMobileNumber(String phoneNumber) {
        try {
            // Checks only that the length is greater than 10 and that the first character is '1'.
            // A null input makes length() throw, which is caught and reported as false.
            if (phoneNumber.length() > 10 && (phoneNumber.substring(0, 1)).equals("1")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    public static boolean isAllNotBlank(final String... css) {
        // A null or zero-length argument list gives false. The loop does not stop early, but the
        // result is the same as stopping at the first blank string.
        if (css != null && css.length > 0) {
            boolean isAllNotBlank = true;
            for (final String cs : css) {
                isAllNotBlank &= !isBlank(cs);
            }
            return isAllNotBlank;
        }
        return false;
    }

    /**
     * Blank means null, empty, or made only of characters that Character.isWhitespace accepts.
     * That method rejects the non-breaking space, so a string holding one is not blank.
     */
    public static boolean isBlank(String cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(cs.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    public static String formatPercent(double start, double end) {
        // Returns "" when end is 0, which avoids a double division that would give Infinity or
        // NaN.
        if (end == 0) {
            return "";
        }
        // The "0%" pattern multiplies by 100 and rounds to a whole percent with HALF_EVEN
        // rounding. For example, 1/3 gives "33%" and 2/3 gives "67%".
        DecimalFormat df = new DecimalFormat("0%");
        return df.format(start / end);
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, where SUNDAY is 1, so index 0 is Sunday. The array
     * needs seven entries in that order.
     */
    static String[] WEEKDAY_NAMES = {"周日", "周一", "周二", "周三", "周四",
            "周五", "周六"};

    /**
     * Picks a label from calendar fields of the current time and the given millis, in the default
     * time zone. The same day shows HH:mm and one day earlier adds a yesterday prefix. Two to six
     * days earlier in the same week-of-year shows a weekday name. Other dates in the same year use
     * month and day, and dates in a different year add the year.
     */
    public static String formatRelativeTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar cTime = Calendar.getInstance();
        cTime.setTimeInMillis(time);

        String typeTimeString = "";
        int hour = cTime.get(Calendar.HOUR_OF_DAY);
        // Every HOUR_OF_DAY value falls into exactly one band: 0 to 5, 6 to 11, exactly 12, 13 to
        // 17, or 18 to 23. Each band has its own label.
        if ((hour >= 0) && (hour < 6))
            typeTimeString = "凌晨";
        else if ((hour >= 6) && (hour < 12))
            typeTimeString = "早上";
        else if (hour == 12)
            typeTimeString = "中午";
        else if ((hour > 12) && (hour < 18))
            typeTimeString = "下午";
        else if (hour >= 18) {
            typeTimeString = "晚上";
        }
        // The period label is spliced into the patterns as literal text. SimpleDateFormat treats
        // only ASCII letters as pattern letters, so the Chinese characters pass through unquoted.
        String dateFormatString = "M月d日 " + typeTimeString + "HH:mm";
        String dateFormatStringWithDate = "yyyy年M月d日 " + typeTimeString + "HH:mm";
        String timeString = "";
        if (now.get(Calendar.YEAR) == cTime.get(Calendar.YEAR)) {
            if (now.get(Calendar.MONTH) == cTime.get(Calendar.MONTH)) {
                //处理本月数据
                int deltaInDays = now.get(Calendar.DAY_OF_MONTH) - cTime.get(Calendar.DAY_OF_MONTH);
                switch (deltaInDays) {
                    case 0:
                        timeString = formatTime(time);//显示  "09:15"
                        break;
                    case 1:
                        timeString = "昨天 " + formatTime(time);//显示"昨天 09:15"
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        if (now.get(Calendar.WEEK_OF_YEAR) == cTime.get(Calendar.WEEK_OF_YEAR)) {
                            // A Sunday earlier in the same week-of-year is shown with the
                            // month/day pattern instead of a weekday name. Other days get the
                            // weekday entry followed directly by HH:mm, for example the Monday
                            // entry then "09:15" with no space between.
                            if (cTime.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                timeString = formatDate(time, dateFormatString);
                            } else {
                                timeString = WEEKDAY_NAMES[(cTime.get(Calendar.DAY_OF_WEEK) - 1)]
                                        + formatTime(time);//显示"周X09:15"
                            }
                        } else {
                            timeString = formatDate(time, dateFormatString);
                        }
                        break;
                    default:
                        timeString = formatDate(time, dateFormatString);
                        break;
                }
            } else {
                timeString = formatDate(time, dateFormatString);

            }
        } else {
            timeString = formatDateWithYear(time, dateFormatStringWithDate);
        }
        return timeString;
    }

    public static String formatTime(long time) {
        // Formats with a 24-hour clock in the default time zone, so 9:05 pm becomes "21:05".
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date d1 = new Date(time);
        String t1 = df.format(d1);
        return t1;
    }

    public static String formatDate(long time, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        Date d1 = new Date(time);
        String t1 = df.format(d1);
        return t1;
    }

    public static String formatDateWithYear(long time, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        Date d1 = new Date(time);
        String t1 = df.format(d1);
        return t1;
    }


    public static boolean isNight() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String dateTime = sdf.format(new Date());
        String strTime = dateTime;
        int ourTime = Integer.parseInt(strTime);
        // Night covers hours 0 to 5 and 18 to 23 of the current local time, the same bands that
        // formatRelativeTime labels as early morning and evening.
        if ((ourTime >= 0 && ourTime < 6)
                || (ourTime >= 18 && ourTime < 24)) {
            return true;
        }
        return false;
    }

    public static <T extends View> T findView(View root, int resId) {
        T ret = null;
        if (isNotNull(root)) {
            View v = root.findViewById(resId);
            if (isNotNull(v)) {
                // This cast is unchecked, so a wrong type argument shows up as a
                // ClassCastException at the caller's assignment, not here. A null root or a
                // missing id returns null.
                ret = (T) v;
            }
        }
        return ret;
    }

    public static void hide(View view) {
        if (Utils.isNotNull(view)) {
            // GONE also frees the view's layout space, unlike invisible().
            view.setVisibility(View.GONE);
        }
    }

    public static void hideAll(View... views) {
        // A null or empty array is ignored, and null entries are skipped by hide.
        if (isNotEmptyArray(views)) {
            for (View view : views) {
                hide(view);
            }
        }
    }

    public static void invisible(View view) {
        if (Utils.isNotNull(view)) {
            // INVISIBLE hides the view but keeps its layout space.
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void invisibleAll(View... views) {
        if (isNotEmptyArray(views)) {
            for (View view : views) {
                invisible(view);
            }
        }
    }

    public static void showAll(View... views) {
        if (isNotEmptyArray(views)) {
            for (View view : views) {
                show(view);
            }
        }
    }

    public static void show(View view) {
        if (isNotNull(view)) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static boolean matchesUrl(String url) {
        return !TextUtils.isEmpty(url) && URL_PATTERN.matcher(url).find();
    }

    /**
     * Requires the scheme followed by at least one word character, dot, hyphen, slash or colon.
     * Characters such as '?' or '=' end the match but do not stop find() from succeeding.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("(http://|https://){1}[\\w\\.\\-/:]+");

    public static void setDefaultWord(TextView editText) {
        // The text is set only when the application-wide hotSearchData, its default word object
        // and that object's word are all present. Otherwise the view's current text is left
        // unchanged.
        if (BaseApplication.getInstance().hotSearchData != null && isNotNull(BaseApplication.getInstance().hotSearchData.getDefault_word()) &&
                isNotEmpty(BaseApplication.getInstance().hotSearchData.getDefault_word().getWord())) {
            editText.setText(BaseApplication.getInstance().hotSearchData.getDefault_word().getWord());
            BaseApplication.getInstance().hotSearchData.getDefault_word();
        }
    }

    public static void setClickListeners(View.OnClickListener l, final View... views) {
        // views and each of its elements must be non-null, and all of the views share the one
        // listener.
        for (View view : views) {
            view.setOnClickListener(l);
        }
    }

    /**
     * 验证手机号码
     *
     * @param value
     * @return
     */
    public static boolean isValidMobile(String value) {
        boolean ret = false;
        if (Utils.isNotEmpty(value)) {
            // After trimming, the value must be exactly 11 digits beginning with 1. For example,
            // "12345678901" passes and the 10-digit "1234567890" fails.
            String rules = "([1]{1})([0-9]{10})";
            ret = Pattern.compile(rules).matcher(value.trim()).matches();
        }
        return ret;
    }

    /**
     * 验证邮箱
     *
     * @param value
     * @return
     */
    public static boolean isValidEmail(String value) {
        boolean ret = false;
        if (Utils.isNotEmpty(value)) {
            String rules = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            ret = Pattern.compile(rules).matcher(value.trim()).matches();
        }
        return ret;
    }

    /**
     * 身份证验证规则 15位或18位
     *
     * @param value
     * @return
     */
    public static boolean isValidIdCard(String value) {
        boolean ret = false;
        if (Utils.isNotEmpty(value)) {
            // The pattern has two alternatives. The first is 18 characters: a non-zero digit, five
            // digits, a year starting 18, 19 or 2x/3x, two more digits, month 01 to 12, a day
            // pattern, three digits, and a final digit or X/x. The second is 14 digits: the
            // six-digit prefix, a two-digit year, month, day and two digits. Only the shape is
            // checked, so 31 February passes.
            String rules = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}$)";
            ret = Pattern.compile(rules).matcher(value.trim()).matches();
        }
        return ret;
    }

    public static int parseColorSafe(String color) {
        int ret = 0;
        try {
            // Any parse failure, including null input, falls back to fully transparent, which is
            // the int 0.
            ret = Color.parseColor(color);
        } catch (Exception e) {
            ret = Color.parseColor("#00000000");
        }
        return ret;
    }

    public static boolean isSuccess(MKBaseResponse response) {
        boolean ret = false;
        if (Utils.isNotNull(response)) {
            // A null response or an empty code is treated as a failure.
            if (Utils.isNotEmpty(response.getCode()) && MKResponseCode.SUCCESS.equals(response.getCode())) {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean isActivityGone(Activity activity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
        // isFinishing alone. A null activity short-circuits to true before either call is made.
        return Utils.isNull(activity)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? activity.isDestroyed()
                : false)
                || activity == null || activity.isFinishing();
    }

    /**
     * Passing a bare null literal to this method or to isEmpty is ambiguous with the CharSequence
     * overload and does not compile, so callers need a typed reference.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return !isNotEmpty(collection);
    }

    /**
     * hasText, isEmptyText, hasItems and parseColor only delegate to the methods above, so they
     * share those methods' null and empty rules.
     */
    public static boolean hasText(CharSequence cs) {
        return isNotEmpty(cs);
    }

    public static boolean isEmptyText(CharSequence cs) {
        return isEmpty(cs);
    }

    public static <T> boolean hasItems(List<T> list) {
        return hasElements(list);
    }

    public static int parseColor(String color) {
        return parseColorSafe(color);
    }
}
