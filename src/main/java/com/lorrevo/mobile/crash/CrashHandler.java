/*
 * Saves uncaught exceptions as text files in the app log directory and sends those files through
 * CrashCenter. Building an instance installs a default uncaught exception handler that writes the
 * crash file first and then passes the exception on to the handler that was in place before. It
 * then creates the directory if needed and at once uploads and deletes every file already in it,
 * so a crash written during one run is sent at the next start.
 */
package com.lorrevo.mobile.crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.brilelia.lib.business.crash.CrashCenter;
import com.brilelia.lib.foundation.device.MKDevice;
import com.lorrevo.mobile.utils.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class CrashHandler {

    private File crashDir;
    /**
     * Log file names use local time to the second, which gives a 14-digit name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private static CrashHandler instance;

    /**
     * getInstance returns null until this has run. Each run installs another handler that wraps
     * the one installed before it.
     */
    public static void initialize(Context context) {
        instance = new CrashHandler(context);
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public CrashHandler(Context context) {

        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable ex) {
                saveCrashLog(ex);
                // The previous handler is called only after the file is written, so its usual
                // handling still happens and the log is saved first.
                defaultUncaughtExceptionHandler.uncaughtException(thread, ex);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        crashDir = new File(StorageUtil.getLogDir(context));
        if (!crashDir.exists()) {
            crashDir.mkdirs();
        }
        // Sends everything in the directory, not only files this class wrote, and deletes each
        // file after its send call.
        uploadFiles(listCrashFiles());
    }

    private void writeStackTrace(Throwable throwable, StringBuilder stringBuilder) {
        PrintWriter printWriter;
        Throwable cause;
        final Writer result = new StringWriter();
        printWriter = new PrintWriter(result);
        throwable.printStackTrace(printWriter);
        cause = throwable.getCause();
        // After the top-level trace, each cause in the chain is printed again on its own. Then
        // come the app version, the Android release and SDK level joined by an underscore, and the
        // manufacturer.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("APP版本：").append(MKDevice.getAppVersion()).append("\n");
        sb.append("android 版本：").append(Build.VERSION.RELEASE).append("_").append(Build.VERSION.SDK_INT).append("\n");
        sb.append("制造商：").append(Build.MANUFACTURER);
        printWriter.print(sb.toString());
        printWriter.close();
        stringBuilder.append(result.toString());
    }

    private String getTimestamp() {
        return dateFormat.format(new Date());
    }

    private void saveCrashLog(Throwable throwable) {
        FileOutputStream fileOutputStream;
        File file;

        StringBuilder stringBuilder;
        file = new File(crashDir, getTimestamp() + ".txt");
        // Two crashes in the same second map to one name, so the second one is not written.
        if (!file.exists()) {
            try {
                file.createNewFile();
                fileOutputStream = new FileOutputStream(file);
                stringBuilder = new StringBuilder();
                writeStackTrace(throwable, stringBuilder);
                fileOutputStream.write(stringBuilder.toString().getBytes());
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private ArrayList<File> listCrashFiles() {
        ArrayList<File> files = null;
        if (crashDir.exists()) {
            files = new ArrayList<File>();
            // A missing directory gives null, which uploadFiles skips. An unreadable one gives an
            // empty list.
            if (crashDir.listFiles() != null)
                Collections.addAll(files, crashDir.listFiles());
        }
        return files;
    }

    private void uploadFiles(ArrayList<File> files) {
        Log.i("xxq", "uploads");
        if (files != null) {
            for (File file : files) {
                uploadFile(file);
            }
        }
    }

    private void uploadFile(File file) {
        String value = "";
        try {
            FileInputStream fis = new FileInputStream(file);
            // Reads the whole file in one read sized by available(). If reading throws, the text
            // is still sent and the file is still deleted.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            value = new String(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("xxq", "upload->" + value);
        CrashCenter.sendText(MKDevice.getAppVersion(), value, null);
        // 上传错误日志后，删除
        file.delete();
    }
}
