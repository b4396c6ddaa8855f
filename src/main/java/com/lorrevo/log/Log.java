/*
 * Static logging front end that may echo each entry to Logcat when the LogHelper singleton is
 * enabled, and stores each entry through LogHelper under buffer id 0. The public methods pass
 * DEBUG_ENABLED as the sync flag. With it false, each entry is queued to LogHelper's worker thread
 * and 0 is returned; with it true, the row is inserted on the caller's thread and its row id is
 * returned. The WithTrace variants append a newline and the stack trace text to the stored
 * message, while Logcat receives the throwable as a separate argument. LogHelper.init must run
 * first, or getInstance throws.
 */
package com.lorrevo.log;

/**
 * Util class for logging
 */
public class Log {
    /**
     * LEVEL_NONE and LEVEL_FINE are 0 and 1, below android.util.Log.VERBOSE (2), to which the
     * other constants map; none of them is read in this class.
     */
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_FINE = 1;
    public static final int LEVEL_VERBOSE = android.util.Log.VERBOSE;
    public static final int LEVEL_DEBUG = android.util.Log.DEBUG;
    public static final int LEVEL_INFO = android.util.Log.INFO;

    /**
     * Passed as the sync argument by every public method, so with false all writes go through the
     * asynchronous queue.
     */
    private static final boolean DEBUG_ENABLED = false;

    private Log() {}

    /**
     * Logcat output depends only on LogHelper's enabled flag, while the database write happens
     * regardless of it.
     */
    protected static int writeVerbose(String tag, String msg, boolean sync) {
        if (LogHelper.getInstance().isEnabled()) {
            android.util.Log.v(tag, msg);
        }
        // The priority stored is the android.util.Log constant, so stored rows carry the same
        // levels as Logcat.
        return writeToBuffer(0, android.util.Log.VERBOSE, tag, msg, sync);
    }

    protected static int writeVerboseWithTrace(String tag, String msg, Throwable tr, boolean sync) {
        if (LogHelper.getInstance().isEnabled()) {
            android.util.Log.v(tag, msg, tr);
        }
        // The stored text is msg, a newline, then the full stack trace, so a message and its
        // exception end up in one row.
        return writeToBuffer(0, android.util.Log.VERBOSE, tag, msg + '\n' + android.util.Log.getStackTraceString(tr), sync);
    }

    protected static int writeDebug(String tag, String msg, boolean sync) {
        if (LogHelper.getInstance().isEnabled()) {
            android.util.Log.d(tag, msg);
        }
        return writeToBuffer(0, android.util.Log.DEBUG, tag, msg, sync);
    }

    protected static int writeDebugWithTrace(String tag, String msg, Throwable tr, boolean sync) {
        if (LogHelper.getInstance().isEnabled()) {
            android.util.Log.d(tag, msg, tr);
        }
        return writeToBuffer(0, android.util.Log.DEBUG, tag, msg + '\n' + android.util.Log.getStackTraceString(tr), sync);
    }

    protected static int writeInfo(String tag, String msg, boolean sync) {
        if (LogHelper.getInstance().isEnabled()) {
            android.util.Log.i(tag, msg);
        }
        return writeToBuffer(0, android.util.Log.INFO, tag, msg, sync);
    }

    protected static int writeInfoWithTrace(String tag, String msg, Throwable tr, boolean sync) {
        if (LogHelper.getInstance().isEnabled()) {
            android.util.Log.i(tag, msg, tr);
        }
        return writeToBuffer(0, android.util.Log.INFO, tag, msg + '\n' + android.util.Log.getStackTraceString(tr), sync);
    }

    protected static int writeWarn(String tag, String msg, boolean sync) {
        if (LogHelper.getInstance().isEnabled()) {
            android.util.Log.w(tag, msg);
        }
        return writeToBuffer(0, android.util.Log.WARN, tag, msg, sync);
    }

    protected static int writeWarnWithTrace(String tag, String msg, Throwable tr, boolean sync) {
        if (LogHelper.getInstance().isEnabled()) {
            android.util.Log.w(tag, msg, tr);
        }
        return writeToBuffer(0, android.util.Log.WARN, tag, msg + '\n' + android.util.Log.getStackTraceString(tr), sync);
    }

    /**
     * Only the throwable is logged: the stored message is the stack trace text alone, with no
     * caller text.
     */
    protected static int writeThrowableWarn(String tag, Throwable tr, boolean sync) {
        if (LogHelper.getInstance().isEnabled()) {
            android.util.Log.w(tag, tr);
        }
        return writeToBuffer(0, android.util.Log.WARN, tag, android.util.Log.getStackTraceString(tr), sync);
    }

    protected static int writeError(String tag, String msg, boolean sync) {
        if (LogHelper.getInstance().isEnabled()) {
            android.util.Log.e(tag, msg);
        }
        return writeToBuffer(0, android.util.Log.ERROR, tag, msg, sync);
    }

    protected static int writeErrorWithTrace(String tag, String msg, Throwable tr, boolean sync) {
        if (LogHelper.getInstance().isEnabled()) {
            android.util.Log.e(tag, msg, tr);
        }
        return writeToBuffer(0, android.util.Log.ERROR, tag, msg + '\n' + android.util.Log.getStackTraceString(tr), sync);
    }


    /**
     * Differs from the protected write method only in fixing sync to DEBUG_ENABLED.
     */
    public static int verbose(String tag, String msg) {
        return writeVerbose(tag, msg, DEBUG_ENABLED);
    }

    public static int verboseWithTrace(String tag, String msg, Throwable tr) {
        return writeVerboseWithTrace(tag, msg, tr, DEBUG_ENABLED);
    }

    public static int debug(String tag, String msg) {
        return writeDebug(tag, msg, DEBUG_ENABLED);
    }

    public static int debugWithTrace(String tag, String msg, Throwable tr) {
        return writeDebugWithTrace(tag, msg, tr, DEBUG_ENABLED);
    }

    public static int info(String tag, String msg) {
        return writeInfo(tag, msg, DEBUG_ENABLED);
    }

    public static int infoWithTrace(String tag, String msg, Throwable tr) {
        return writeInfoWithTrace(tag, msg, tr, DEBUG_ENABLED);
    }

    public static int warn(String tag, String msg) {
        return writeWarn(tag, msg, DEBUG_ENABLED);
    }

    public static int warnWithTrace(String tag, String msg, Throwable tr) {
        return writeWarnWithTrace(tag, msg, tr, DEBUG_ENABLED);
    }

    public static int warnThrowable(String tag, Throwable tr) {
        return writeThrowableWarn(tag, tr, DEBUG_ENABLED);
    }

    public static int error(String tag, String msg) {
        return writeError(tag, msg, DEBUG_ENABLED);
    }

    public static int errorWithTrace(String tag, String msg, Throwable tr) {
        return writeErrorWithTrace(tag, msg, tr, DEBUG_ENABLED);
    }


    /**
     * Stores at any given priority without a Logcat echo, unlike the level-specific methods.
     */
    protected static int writeAtLevel(int priority, String tag, String msg, boolean sync) {
        return writeToBuffer(0, priority, tag, msg, sync);
    }

    /**
     * With sync true, insertLogSync returns the new row id cast to int, and a failed insert throws
     * to the caller; with sync false, enqueue posts the insert and returns 0 at once, so failures
     * surface later on the worker thread.
     */
    protected static int writeToBuffer(int buffId, int priority, String tag, String msg, boolean sync) {
        LogHelper helper = LogHelper.getInstance();
        return sync ? helper.insertLogSync(buffId, priority, tag, msg) : helper.enqueue(buffId, priority, tag, msg);
    }
}
