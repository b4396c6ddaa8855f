/*
 * Scales, saves and decodes bitmaps at reduced size. decodeSampledBitmap first reads only the
 * image bounds, asks calculateInSampleSize for a factor rounded to a power of two or a multiple of
 * eight, then decodes at that size. saveBitmap writes a bitmap to disk as JPEG.
 */
package com.lorbefen.mall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {
    /**
     * desc:缩放到指定的width和height
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double width, double height) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // X and y factors are separate, so aspect ratio is not kept: 200x100 scaled to 100x100
        // uses 0.5 and 1.0.
        float scaleWidht = (float) width / w;
        float scaleHeight = (float) height / h;
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, (int) w, (int) h,
                matrix, true);
        return newbmp;
    }

    /**
     * desc:保存方法,保存失败时返回null
     */
    public static File saveBitmap(Bitmap bitmap, String fileDir,
                                  String fileName, int quality) {
        File f = null;
        // A null bitmap returns null without touching the disk; if mkdirs fails, opening the
        // stream throws and is caught below.
        if (bitmap != null) {
            File dir = new File(fileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File target = new File(fileDir, fileName);
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(
                        new FileOutputStream(target));
                // Always JPEG, whatever extension fileName has; quality runs from 0 to 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush();
                bos.close();
                // Set only after compress, flush and close succeed, so any exception leaves null.
                f = target;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return f;
    }

    public static Bitmap decodeSampledBitmap(File file, int targetWidth,
                                             int targetHeight) {

        Bitmap b = null;
        if (null != file && file.exists()) {
            BitmapFactory.Options opts = null;
            // If either target is zero or less, opts stays null and the image decodes at full
            // size.
            if (targetWidth > 0 && targetHeight > 0) {
                opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), opts);
                // Shorter target side is the minimum side, target area the pixel budget. A
                // 4000x3000 file with target 800x600 gives sides 600 and 480000 pixels, factor 5,
                // rounded to 8, so a 500x375 bitmap.
                opts.inSampleSize = calculateInSampleSize(opts,
                        Math.min(targetWidth, targetHeight), targetWidth
                                * targetHeight);
                opts.inJustDecodeBounds = false;
                opts.inInputShareable = true;
                opts.inPurgeable = true;
            }
            try {
                b = BitmapFactory.decodeFile(file.getPath(), opts);
            } catch (OutOfMemoryError oomError) {
                oomError.printStackTrace();
            }
            return b;
        }

        return b;
    }

    /**
     * Up to 8 the factor rounds up to a power of two (5 gives 8, 3 gives 4); above 8 it rounds up
     * to a multiple of eight (10 gives 16).
     */
    public static int calculateInSampleSize(BitmapFactory.Options opts, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(opts, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    private static int computeSampleSize(BitmapFactory.Options opts, int minSideLength, int maxNumOfPixels) {
        double w = opts.outWidth;
        double h = opts.outHeight;
        // -1 turns a limit off. upperBound is the largest factor that keeps both sides at least
        // minSideLength; lowerBound is the smallest factor that brings the area within
        // maxNumOfPixels.
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int initialSize = lowerBound;
        // If the bounds conflict, lowerBound is kept, so the pixel budget wins; otherwise a set
        // minimum side picks upperBound, and with both limits off the factor is 1.
        if (upperBound >= lowerBound) {
            if(maxNumOfPixels == -1 && minSideLength == -1){
                initialSize =1;
            }else if(minSideLength == -1){
                initialSize =lowerBound;
            }else{
                initialSize = upperBound;
            }
        }
        return initialSize;
    }


}
