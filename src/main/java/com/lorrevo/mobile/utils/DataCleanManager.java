/*
 * Measures and deletes the app's cache folders: the internal cache dir always, and the external
 * cache dir only while external storage reports MEDIA_MOUNTED. getTotalCacheSize sums both trees
 * with the recursive getFolderSize and renders the byte count through formatSize. The clear
 * methods hand each folder to the recursive deleteDir.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 本应用数据清除管理器
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    public static void clearInternalCache(Context context) {
        deleteDir(context.getCacheDir());
    }


    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }


    /**
     * Deletes children depth-first and the folder itself last, since File.delete fails on a
     * non-empty directory. The first failed child stops the walk and returns false, and a null dir
     * returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; children != null && i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * Adds up file lengths recursively. A null or unlistable folder makes listFiles fail; the
     * exception is caught and printed, and the sum so far (0 at the top) is returned.
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Picks the largest unit whose value is at least 1 and rounds half-up to two places, while
     * under 1024 bytes gives "0K". For example, 1536 bytes is 1.5 KB, shown as "1.50KB", and
     * 5,242,880 bytes gives "5.00MB".
     */
    public static String formatSize(double size) {
        String result = "0K";
        double kiloByte = size / 1024;
        if(kiloByte<1){
            result = "0K";
        }else{
            double megaByte = kiloByte / 1024;
            if(megaByte<1){
                result = new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"KB";
            }else{
                double gigaByte = megaByte / 1024;
                if(gigaByte<1){
                    result = new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"MB";
                }else{
                    double teraBytes = gigaByte / 1024;
                    if(teraBytes<1){
                        result = new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"GB";
                    }else{
                        result = new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"TB";
                    }
                }
            }
        }

        return result;
    }
}
