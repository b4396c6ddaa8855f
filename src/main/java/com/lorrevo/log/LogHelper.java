package com.lorrevo.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lorrevo.log.internal.LogDBHelper;
import com.lorrevo.log.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

/**
 * The main class responsible for logging process
 */
public class LogHelper {
    static final String TAG = LogHelper.class.getSimpleName();

    private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * The leading dot is dropped for the default export name: ".log.db".substring(1) gives
     * "log.db".
     */
    private static final String DB_NAME = ".log.db";
    private static LogHelper instance;

    private Context appContext;
    private boolean enabled;
    private final Thread workerThread;
    protected volatile Handler handler;
    private SQLiteDatabase database;

    private LogHelper(Context context, boolean enabled) {
        this.appContext = context.getApplicationContext();
        this.enabled = enabled;
        // The database is opened on the constructing thread, which init requires to be the main
        // thread.
        database = new LogDBHelper(this.appContext, DB_NAME).getWritableDatabase();

        // The previous default handler is captured first so that crashes still reach it after
        // being logged.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler handler =
                new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        // Logged synchronously because the process is about to end, so a queued
                        // insert might never run.
                        Log.writeError(TAG, android.util.Log.getStackTraceString(e), true);
                        defaultUncaughtExceptionHandler.uncaughtException(t, e);
                    }
                };
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // start worker thread
        final CountDownLatch handlerReady = new CountDownLatch(1);
        workerThread = new Thread() {
            @Override
            public void run() {
                // A Looper must be prepared on this thread before a Handler can be bound to it.
                Looper.prepare();
                super.run();
                // handler is assigned on the worker thread, just before the loop starts processing
                // posted inserts.
                LogHelper.this.handler = new Handler(Looper.myLooper());
                handlerReady.countDown();
                Looper.loop();
            }
        };
        workerThread.start();
        boolean interrupted = false;
        while (true) {
            try {
                handlerReady.await();
                break;
            } catch (InterruptedException ie) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Export log.db to a external storage to review later. The parent underlying dirs will be created if they don't exist. If the file already exists, it will be overwritten
     *
     * @param dstPath directory to export to
     * @return true if successfully exported, false if invalid path or I/O exception occurred
     */
    public boolean exportDatabase(String dstPath) {
        return exportDatabase(dstPath, DB_NAME.substring(1));
    }

    /**
     * Export log.db to a external storage to review later. The parent underlying dirs will be created if they don't exist. If the file already exists, it will be overwritten
     *
     * @param dstPath directory to export to
     * @param fileName new file's name
     * @return true if successfully exported, false if invalid path or I/O exception occurred
     */
    public boolean exportDatabase(String dstPath, String fileName) {
        File srcFile = appContext.getDatabasePath(DB_NAME);
        if (srcFile != null && srcFile.exists()) {
            File exportedDir = new File(dstPath);
            // && binds tighter than ||, so an existing directory is used as is and mkdirs is tried
            // only otherwise. If both fail, no copy is attempted and false is returned.
            return exportedDir.exists() && exportedDir.isDirectory() || exportedDir.mkdirs()
                    ? FileUtils.copyFile(srcFile, new File(exportedDir, fileName))
                    : false;
        }
        return false;
    }

    /**
     * Stop worker thread and release Database resources. You should call this method in order to free up its resources when it's no longer needed
     */
    public void release() {
        // On API 18 and above quitSafely lets already-due messages finish. quit discards every
        // pending message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    database.close();
                }
            });
            handler.getLooper().quitSafely();
            try {
                workerThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            handler.getLooper().quit();
            database.close();
        }
    }

    protected int enqueue(int buffId, int priority, String tag, String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                insertRecord(buffId, priority, tag, msg);
            }
        });
        // Always 0, because the insert has not happened yet and its outcome is not known here.
        return 0; // non-negative number
    }

    protected int insertLogSync(final int buffId, final int priority, final String tag, final String msg) {
        // The long row id is narrowed to int.
        return (int) insertRecord(buffId, priority, tag, msg);
    }

    final long insertRecord(int buffId, int priority, String tag, String msg) {
        ContentValues values = new ContentValues(4);
        values.put("buff_id", buffId);
        values.put("priority", priority);
        values.put("tag", tag);
        values.put("message", msg);
        String timestamp;
        synchronized (TIMESTAMP_FORMAT) {
            timestamp = TIMESTAMP_FORMAT.format(new Date());
        }
        values.put("timestamp", timestamp);
        // Writes to table "log" and throws on failure instead of returning -1.
        return database.insertOrThrow("log", null, values);
    }

    /**
     * Inits and starts worker thread in order to process log messages from the main thread. If u call it more than once, an error will be thrown
     *
     * @param context a Context
     * @param shouldWriteLogcat whether u want to send logs to LogCat
     */
    public static void init(Context context, boolean shouldWriteLogcat) {
        // The main-thread check runs before the single-instance check, so a call off the main
        // thread always fails the same way.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalAccessError("u should call this method in ui thread!");
        }
        if (instance != null) {
            throw new IllegalAccessError("u already called this method");
        }
        // Only the application context is kept, so the singleton doesn't hold an Activity.
        instance = new LogHelper(context.getApplicationContext(), shouldWriteLogcat);
    }

    public static LogHelper getInstance() {
        if (instance == null) throw new IllegalAccessError("u should call init in ui thread first!");
        return instance;
    }
}
