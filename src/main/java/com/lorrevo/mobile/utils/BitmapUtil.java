/*
 * Bitmap helpers: two blur routines, a QR code generator, and scaling plus compositing onto a
 * screen-sized canvas. gaussianBlur runs a separable kernel in plain Java on a pixel array.
 * renderScriptBlur hands the work to the RenderScript blur intrinsic. mergeWithBackground uses
 * scaleBitmap to fit the banner image before drawing the foreground over it.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.lorrevo.mobile.application.BaseApplication;

public class BitmapUtil {

    /**
     * 高斯模糊
     *
     * @param bitmap
     * @return
     */
    public static Bitmap gaussianBlur(Bitmap bitmap) {
        int W = bitmap.getWidth();
        int H = bitmap.getHeight();
        // The kernel spans 2*25+1 = 51 taps.
        int radius = 25;
        int[] pixels = new int[W * H];
        bitmap.getPixels(pixels, 0, W, 0, 0, W, H);

        // With sigma 0.5, p is -2, so weights fall as exp(-2x^2). Before normalizing they are
        // about 1, 0.135 and 0.0003 for x = 0, 1 and 2, which leaves almost all the weight on the
        // centre five taps.
        float sigma = 0.5f;
        float sigmaSq = sigma * sigma;
        float p = -1.0f / (2.0f * sigmaSq);
        float factor = (float) (1.0 / (Math.sqrt(2.0 * Math.PI) * sigma));
        float sum = 0.0f;
        float[] kernel = new float[2 * radius + 1];

        int i = 0;
        for (int x = -radius; x <= radius; x++) {
            kernel[i] = (float) (factor * Math.exp(x * p * x));
            sum += kernel[i];
            i++;
        }
        // Normalized so that the weights sum to 1.
        for (int k = 0; k < kernel.length; k++) {
            kernel[k] /= sum;
        }
        // Each pass reads from a snapshot and writes into pixels, so values already blurred never
        // feed back into the same pass.
        int[] src = pixels.clone();
        // 水平方向模糊
        for (i = 0; i < H; i++) {
            for (int j = 0; j < W; j++) {
                float sumR = 0.0f;
                float sumB = 0.0f;
                float sumG = 0.0f;
                float denominator = 0.0f;

                for (int x = -radius; x <= radius; x++) {
                    if (j + x >= 0 && j + x < W) {
                        int color = src[i * W + j + x];
                        sumR += ((color & 0xff0000) >> 16) * kernel[x + radius];
                        sumG += ((color & 0xff00) >> 8) * kernel[x + radius];
                        sumB += (color & 0xff) * kernel[x + radius];

                        // Near an edge only the in-range taps count. Dividing by their weight sum
                        // instead of 1 keeps edge pixels from darkening.
                        denominator += kernel[x + radius];
                    }
                }
                // The source alpha is dropped, so every output pixel is opaque.
                int a = 0xff000000;
                int r = (int) (sumR / denominator);
                int g = (int) (sumG / denominator);
                int b = (int) (sumB / denominator);

                pixels[i * W + j] = a | (r << 16) | (g << 8) | b;
            }
        }

        // The vertical pass blurs the horizontal result, which completes the two-dimensional blur.
        src = pixels.clone();
        // 垂直方向模糊
        for (int j = 0; j < W; j++) {
            for (i = 0; i < H; i++) {
                float sumR = 0.0f;
                float sumB = 0.0f;
                float sumG = 0.0f;

                float denominator = 0.0f;
                for (int x = -radius; x <= radius; x++) {

                    if (i + x >= 0 && i + x < H) {
                        int color = src[(i + x) * W + j];
                        sumR += ((color & 0xff0000) >> 16) * kernel[x + radius];
                        sumG += ((color & 0xff00) >> 8) * kernel[x + radius];
                        sumB += (color & 0xff) * kernel[x + radius];

                        denominator += kernel[x + radius];
                    }
                }
                int a = 0xff000000;
                int r = (int) (sumR / denominator);
                int g = (int) (sumG / denominator);
                int b = (int) (sumB / denominator);

                pixels[i * W + j] = a | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, W, H, Bitmap.Config.ARGB_8888);
    }

    /**
     * Blurs a copy with radius 25, the largest the intrinsic accepts; U8_4 matches four 8-bit
     * channels per pixel. The allocations, the script and the context are all destroyed before
     * returning.
     */
    public static Bitmap renderScriptBlur(Context context, Bitmap bitmap) {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur sib = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, newBitmap);
        sib.setRadius(25f);
        sib.setInput(allIn);
        sib.forEach(allOut);
        allOut.copyTo(newBitmap);
        allIn.destroy();
        allOut.destroy();
        sib.destroy();
        rs.destroy();
        return newBitmap;
    }

    /**
     * 创建二维码
     */
    public static Bitmap createQrCode(String content) {
        Bitmap resultBitmap = null;
        //调用MultiFormatWriter对象的encode方法
        //编码内容，编码类型，生成图片宽度，生成图片高度
        MultiFormatWriter mutiWriter = new MultiFormatWriter();
        try {
            // The code is 200 by 200 pixels. The method returns null when encoding throws, and
            // logs only a WriterException.
            BitMatrix bitMatrix = mutiWriter.encode(content, BarcodeFormat.QR_CODE, 200, 200);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            resultBitmap = barcodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException e) {
            LogUtils.logError(BitmapUtil.class, e.getMessage());
        } catch (IllegalArgumentException e) {
        }
        return resultBitmap;
    }

    /**
     * Returns null unless both bitmaps pass the null check. The canvas is screen-sized RGB_565 on
     * white. The background is stretched to screen width by the banner height and drawn at the
     * top.
     */
    public static Bitmap mergeWithBackground(Bitmap background, Bitmap foreground) {
        Bitmap newBitmap = null;
        if (Utils.isNotNull(background) && Utils.isNotNull(foreground)) {
            newBitmap = Bitmap.createBitmap(BaseApplication.getInstance().screenWidth, BaseApplication.getInstance().screenHeight, Bitmap.Config.RGB_565);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(Color.parseColor("#ffffff"));
            canvas.drawBitmap(scaleBitmap(background, BaseApplication.getInstance().screenWidth, OpUtils.getScaledBannerHeight()), 0, 0, paint);
            // Multiply leaves the canvas unchanged wherever the foreground is white and darkens it
            // where the foreground is dark.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            // Placing it at screenWidth/2 - 100 centres a 200-pixel-wide image such as the one
            // createQrCode makes. On a 1080-wide screen it lands at x 440, 100 pixels below the
            // banner.
            canvas.drawBitmap(foreground, BaseApplication.getInstance().screenWidth / 2 - 100, OpUtils.getScaledBannerHeight() + 100, paint);
        }
        return newBitmap;
    }

    /**
     * widthScale and heightScale are target sizes in pixels, not factors. For example, a 540x270
     * source with 1080 and 400 gets factors 2 and about 1.48 and comes out 1080x400, with
     * filtering on.
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, double widthScale, double heightScale){
        float srcWidth = srcBitmap.getWidth();// 源图的宽度
        float srcHeigth = srcBitmap.getHeight();// 源图的高度
        Matrix matrix = new Matrix();
        matrix.postScale((float) widthScale / srcWidth, (float) heightScale / srcHeigth);
        Bitmap aftrBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, (int)srcWidth, (int)srcHeigth, matrix, true);
        return aftrBitmap;
    }

}
