/*
 * Gates every log call on the library's debug flag, read on each call, so nothing is printed while
 * it is off. Overloads taking a Class log under the fixed tag "LogUtils" with the class's simple
 * name prefixed, while String-tag overloads pass tag and message through unchanged.
 */
package com.lorrevo.mobile.utils;

import com.brilelia.lib.BrileliaLib;
import com.lorrevo.log.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    /**
     * Example: logInfo(Foo.class, "ready") logs tag "LogUtils" with message ">>>>>>>>>>>Foo
     * ready".
     */
    public final static void logInfo(Class tag, String msg) {
        if (BrileliaLib.getInstance().isDebug()) {
            Log.info(TAG, ">>>>>>>>>>>" + tag.getSimpleName() + " " + msg);
        }
    }

    public static final void logError(Class tag, String msg) {
        if (BrileliaLib.getInstance().isDebug()) {
            Log.error(TAG, ">>>>>>>>>>>" + tag.getSimpleName() + " " + msg);
        }
    }

    public static final void logDebug(Class tag, String msg) {
        if (BrileliaLib.getInstance().isDebug()) {
            Log.debug(TAG, ">>>>>>>>>>>" + tag.getSimpleName() + " " + msg);
        }
    }

    /**
     * Here the caller's string is the log tag itself, with no prefix added to the message.
     */
    public final static void logInfo(String tag, String msg) {
        if (BrileliaLib.getInstance().isDebug()) {
            Log.info(tag, msg);
        }
    }

    public static final void logDebug(String tag, String msg) {
        if (BrileliaLib.getInstance().isDebug()) {
            Log.debug(tag, msg);
        }
    }

    public static final void logError(String tag, String msg) {
        if (BrileliaLib.getInstance().isDebug()) {
            Log.error(tag, msg);
        }
    }

    /**
     * Uses the same prefixing as the two-argument Class overloads, and also hands e to the logging
     * call.
     */
    public final static void logError(Class tag, String msg, Throwable e) {
        if (BrileliaLib.getInstance().isDebug()) {
            Log.errorWithTrace(TAG, ">>>>>>>>>>>" + tag.getSimpleName() + " " + msg, e);
        }
    }

    /**
     * 打印异常的错误信息
     * @param tag  类
     * @param e    异常
     */
    public final static void logError(Class<?> tag, Throwable e){
        if (BrileliaLib.getInstance().isDebug()) {
            Log.errorWithTrace(TAG, ">>>>>>>>>>>" + tag.getSimpleName() + " ", e);
        }
    }


}
