/*
 * Handles screenshot detection and a set of file and stream helpers. handleLatestMedia queries the
 * newest image row from a content URI and hands its path and date taken to notifyScreenShot.
 * notifyScreenShot launches ScreenShotActivity in a new task only when every check passes: the
 * path has a screenshot keyword, the foreground flag is set, the image is under six seconds old,
 * the device is not EMUI and no sharing is in progress. The static helpers read asset text as
 * UTF-8, rename files after preparing the target's parent directory, and read length-prefixed byte
 * arrays and UTF strings from a DataInputStream.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.text.TextUtils;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.activity.ScreenShotActivity;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * isEmuiDevice treats any value under this build property key, even an empty one, as meaning
     * the device runs EMUI.
     */
    private static final String hwEmuiApiLevelKey = "ro.build.hw_emui_api_level";
    /**
     * Entries must stay lowercase, because only the path is lowercased before matching.
     */
    private static final String[] screenshotKeywords = new String[]{
        "screenshot", "screen_shot", "screen-shot", "screen shot",
        "screencapture", "screen_capture", "screen-capture", "screen capture",
        "screencap", "screen_cap", "screen-cap", "screen cap"
    };

    private static final String[] mediaProjection = new String[]{
        Images.ImageColumns.DATA,
        Images.ImageColumns.DATE_TAKEN,
    };

    /**
     * 处理媒体文件
     */
    public void handleLatestMedia(Uri uri, Context context) {

        Cursor cursor = null;
        try {
            // The limit clause is carried inside the sort-order string, so only the most recently
            // added image row comes back.
            cursor = context.getContentResolver().query(uri,
                mediaProjection, null, null, Images.ImageColumns.DATE_ADDED + " desc limit 1");
            if (cursor == null) return;
            if (cursor.moveToFirst()) {
                final int dataInx = cursor.getColumnIndex(Images.ImageColumns.DATA);
                final int dateTakenInx = cursor.getColumnIndex(Images.ImageColumns.DATE_TAKEN);
                notifyScreenShot(cursor.getString(dataInx), cursor.getLong(dateTakenInx), context);
            }

        } catch (Exception e) {
            // Any failure is printed and swallowed. This includes failures from notifyScreenShot
            // and from starting the activity. The finally block still closes the cursor.
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 通知截屏
     */
    public void notifyScreenShot(String imgPath, long dateTaken, Context context) {
        // The foreground flag defaults to true when it was never stored, so an unset flag does not
        // block the popup.
        if (isScreenShotPath(imgPath, dateTaken)
            && MKStorage.getBooleanValue("is_app_foreground_key", true)) {
            // Both times are epoch milliseconds. For example, an image taken at T and seen at
            // T+5000 gives 5000 < 6000 and can pop up, while one seen at T+7000 cannot.
            if (System.currentTimeMillis() - dateTaken < 6 * 1000
                && !isEmuiDevice()
                && !PreferencesUtils.getBoolean(context, "is_screenshot_sharing", false)
                ) {
                //弹出ScreenShotActivity
                Intent intent = new Intent(context, ScreenShotActivity.class);
                // This flag is needed because the context may not be an Activity, and Android
                // rejects startActivity from a non-Activity context without it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("screen_shot_pic", imgPath);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 判断路径是否包含截屏关键字（不区分大小写）
     */
    public boolean isScreenShotPath(String path, long dateTaken) {
        boolean isScreenShot = false;

        // Lowercasing makes the match case-insensitive, so "/DCIM/Screenshots/a.png" matches
        // "screenshot". A null path throws here, and dateTaken plays no part in the result.
        path = path.toLowerCase();
        for (String pattern : screenshotKeywords) {
            if (path.contains(pattern)) {
                isScreenShot = true;
                break;
            }
        }

        return isScreenShot;
    }

    /**
     * Returns the whole asset decoded as UTF-8. If opening or reading fails, it returns whatever
     * was read so far, which is "" when the open itself fails.
     */
    public static String readAssetText(Context context, String fileName) {
        BufferedReader br = null;
        StringBuffer sb = new StringBuffer();
        try {
            InputStream is = context.getAssets().open(fileName);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(isr);
            char[] buf = new char[4096];
            int len;
            // Reads straight from the InputStreamReader. The BufferedReader serves only to close
            // the reader chain in finally.
            while ((len = isr.read(buf)) != -1) {
                sb.append(new String(buf, 0, len));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * rename file
     *
     * @param oldPath old file path
     * @param newPath new file path
     * @return if rename successfully return true, otherwise return false
     */
    public static boolean renameFile(String oldPath, String newPath) {
        boolean result = false;
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                return false;
            }

            File newFile = new File(newPath);

            if (newFile.exists()) {
                // An existing file at newPath is deleted before the rename is tried, so it is gone
                // even if the rename then fails.
                newFile.delete();
            }

            if (!ensureParentDir(newPath)) {
                return false;
            }

            // renameTo reports failure as false rather than throwing.
            result = oldFile.renameTo(newFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * create parent directory by file's path if it does not exist
     */
    public static boolean ensureParentDir(String filePath) {
        boolean isSuccess = false;
        // For an existing directory the path comes back unchanged; otherwise its last segment is
        // stripped. An empty result means there is no parent to create.
        String dirPath = getExistingParentPath(filePath);
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }

        File dirFile = new File(dirPath);
        if (dirFile.exists() && dirFile.isDirectory()) {
            isSuccess = true;
        } else {
            // mkdirs also creates any missing intermediate directories and returns false if it
            // cannot.
            isSuccess = dirFile.mkdirs();
        }

        return isSuccess;
    }

    /**
     * Examples: "/sdcard/a/b.txt" gives "/sdcard/a", "b.txt" gives "", and an existing directory
     * "/sdcard/a" is returned as is. A null or empty path is returned unchanged.
     */
    public static String getExistingParentPath(String path) {
        File file;
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
            if (!file.exists() || (file.exists() && !file.isDirectory())) {
                int lastIndex = path.lastIndexOf(File.separator);
                if (lastIndex == -1) {
                    path = "";
                } else {
                    path = path.substring(0, lastIndex);
                }
            }

        }

        return path;
    }

    /**
     * 1024 * 1024 = 1048576 bytes, the largest length readByteArray will allocate.
     */
    public final static int MAX_READ_SIZE = 1024 * 1024;

    public static byte[] readByteArray(DataInputStream stream) throws Exception {
        byte[] ret = null;
        // readInt reads a 4-byte big-endian length. -1 yields null, and lengths above the cap also
        // yield null without consuming the payload bytes.
        int bytesLen = stream.readInt();
        if (bytesLen != -1 && bytesLen <= MAX_READ_SIZE) {
            ret = new byte[bytesLen];
            readFully(stream, ret);
        }
        return ret;
    }

    public static void readFully(InputStream stream, byte[] buffer) throws Exception {
        int len = buffer.length;
        int read = 0;
        while (true) {
            // Loops because a single read may return fewer bytes than asked. If the stream ends
            // early, it returns quietly and leaves the rest of the buffer as it was.
            int v = stream.read(buffer, read, len - read);
            if (v == -1)
                return;
            read += v;
            if (read == len)
                break;
        }
    }

    public static String readNullableUTF(DataInputStream stream) throws Exception {
        String ret = null;
        try {
            // readUTF expects a 2-byte length followed by modified UTF-8. Only EOF is turned into
            // null; other IOExceptions propagate to the caller.
            ret = stream.readUTF();
        } catch (EOFException e) {
        }
        return ret;
    }


    public static boolean isEmuiDevice() {
        boolean isEmui = false;
        BuildProperties props;
        try {
            props = BuildProperties.load();
            isEmui = null != props.getWithDefault(hwEmuiApiLevelKey, null);
        } catch (IOException e) {
            // If the build properties cannot be loaded, the device is counted as not EMUI.
            isEmui = false;
        }
        return isEmui;
    }
}
