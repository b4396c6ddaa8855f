/*
 * Builds QR code bitmaps with ZXing and can write them to a JPEG file. generateQrCode fixes the
 * colour to black and delegates to generateQrCodeWithColor. That method encodes the text as UTF-8
 * at the highest error correction level, paints each module into an RGB_565 bitmap of the
 * requested size, and can pass the result to overlayLogo to centre a logo scaled to a fifth of the
 * width. saveQrCodeToFile calls generateQrCode and compresses the bitmap to a file. Encoding and
 * I/O errors are caught and reported as null or false.
 */
package com.lorrevo.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具类
 * 
 */

public class QRCodeUtil
{

    /**
     * 生成黑色二维码
     * 
     * @param content
     *            要编码的内容
     * @param imgWidth
     *            二维码尺寸 宽
     * @param imgHeight
     *            二维码尺寸 高
     * @param overlayBitmap
     *            Logo（可为空）
     */
    public static Bitmap generateQrCode(String content, int imgWidth,
        int imgHeight, Bitmap overlayBitmap)
    {
        return generateQrCodeWithColor(content, imgWidth, imgHeight, Color.BLACK, overlayBitmap);
    }

    /**
     * 生成指定颜色的二维码
     * 
     * @param content
     *            要编码的内容
     * @param imgWidth
     *            二维码尺寸 宽
     * @param imgHeight
     *            二维码尺寸 高
     * @param codeColor
     *            二维码各像素点颜色
     * @param overlayBitmap
     *            Logo（可为空）
     */
    public static Bitmap generateQrCodeWithColor(String content, int imgWidth,
        int imgHeight, int codeColor, Bitmap overlayBitmap)
    {
        // Stays null when content is null or empty, or when ZXing throws WriterException.
        Bitmap bitmap = null;

        try
        {
            if (null != content && !"".equals(content))
            {
                // 外部间距：值表示二维码距离边界的留白区域
                int margin = 1;

                // A margin of one module is passed as a hint, and the writer scales the symbol
                // plus that margin to fill imgWidth by imgHeight.
                Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
                // 字符串编码方式
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // 指定纠错等级
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                // 设置边界的留白区域
                hints.put(EncodeHintType.MARGIN, margin);

                // 二维码写入器
                QRCodeWriter writer = new QRCodeWriter();
                // 二维码编码矩阵
                BitMatrix bitMatrix = writer.encode(
                    content, BarcodeFormat.QR_CODE, imgWidth, imgHeight, hints);

                // Row-major pixel buffer: the pixel at column x, row y sits at index y * imgWidth
                // + x, e.g. x=3, y=2 in a 400-wide image gives 803.
                int[] pixels = new int[imgWidth * imgHeight];

                for (int y = 0; y < imgHeight; y++)
                {
                    for (int x = 0; x < imgWidth; x++)
                    {
                        // Set modules take codeColor and all others take opaque white; the bitmap
                        // is RGB_565, which stores no alpha, so any transparency in codeColor is
                        // not kept.
                        if (bitMatrix.get(x, y))
                        {
                            //二维码像素点颜色
                            pixels[y * imgWidth + x] = codeColor;
                        }
                        else
                        {
                            //白色
                            pixels[y * imgWidth + x] = 0xffffffff;
                        }
                    }
                }

                //生成去掉留白的部分的二维码
                int[] point = bitMatrix.getEnclosingRectangle();

                int width = point[2] + 1;
                int height = point[3] + 1;

                BitMatrix bitMatrix1 = new BitMatrix(width, height);
                bitMatrix1.clear();

                for (int i = 0; i < width; i++)
                {
                    for (int j = 0; j < height; j++)
                    {
                        if (bitMatrix.get(point[0] + i, point[1] + j))
                        {
                            bitMatrix1.set(i, j);
                        }
                    }
                }
                // RGB_565 uses 2 bytes per pixel, half of ARGB_8888; overlayLogo draws into a new
                // ARGB_8888 bitmap instead.
                bitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.RGB_565);
                bitmap.setPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);

                // 如果logo不为空, 则添加到二维码中
                if (overlayBitmap != null)
                {
                    // overlayLogo returns null if drawing the logo throws, so this method can
                    // still return null here.
                    bitmap = overlayLogo(bitmap, overlayBitmap);
                }
            }
        } catch (WriterException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 生成二维码并保存到文件
     * 
     * @param content
     *            要编码的内容
     * @param imgWidth
     *            二维码尺寸 宽
     * @param imgHeight
     *            二维码尺寸 高
     * @param overlayBitmap
     *            Logo（可为空）
     */
    public static boolean saveQrCodeToFile(String content, int imgWidth,
        int imgHeight, Bitmap overlayBitmap, String filePath)
    {
        // False when content is empty, encoding fails or writing fails; no file is opened unless a
        // bitmap was produced.
        boolean flag = false;
        try
        {
            Bitmap bitmap = generateQrCode(content, imgWidth, imgHeight, overlayBitmap);
            if (null != bitmap)
            {
                // FileOutputStream creates or truncates the file at filePath, and the finally
                // block closes it even if compress throws.
                FileOutputStream stream = new FileOutputStream(filePath);
                boolean compressed;
                try
                {
                    // JPEG at quality 100; the boolean from compress becomes the return value.
                    compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                } finally
                {
                    stream.close();
                }
                flag = compressed;
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 向二维码添加Logo (缩小为原图的1/5)
     */
    private static Bitmap overlayLogo(Bitmap qrCodeBitmap, Bitmap logoBitmap) {
        // Returns null when the QR bitmap is null, has zero size, or drawing throws; returns the
        // QR bitmap unchanged when the logo is null or has zero width or height; otherwise returns
        // a new ARGB_8888 bitmap with the logo drawn on it.
        Bitmap bitmap = null;

        if (qrCodeBitmap != null) {
            if (logoBitmap == null) {
                bitmap = qrCodeBitmap;
            } else {
                int qrCodeBitmapWidth = qrCodeBitmap.getWidth();
                int qrCodeBitmapHeight = qrCodeBitmap.getHeight();
                int logoBitmapWidth = logoBitmap.getWidth();
                int logoBitmapHeight = logoBitmap.getHeight();

                if (qrCodeBitmapWidth != 0 && qrCodeBitmapHeight != 0) {
                    if (logoBitmapWidth == 0 || logoBitmapHeight == 0) {
                        bitmap = qrCodeBitmap;
                    } else {
                        // Scales the logo so its width becomes a fifth of the QR width, e.g. a 500
                        // px code and a 200 px logo give 100 / 200 = 0.5; the height uses the same
                        // factor, so the aspect ratio is kept.
                        float logoOverlayScale = (qrCodeBitmapWidth * 1.0f / 5) / logoBitmapWidth;
                        bitmap = Bitmap.createBitmap(qrCodeBitmapWidth, qrCodeBitmapHeight, Bitmap.Config.ARGB_8888);
                        try {
                            Canvas canvas = new Canvas(bitmap);
                            canvas.drawBitmap(qrCodeBitmap, 0, 0, null);
                            // Scaling about the centre keeps the logo centred: it is drawn at (500
                            // - 200) / 2 = 150, spanning 150..350, which the 0.5 scale around 250
                            // maps to 200..300.
                            canvas.scale(logoOverlayScale, logoOverlayScale, qrCodeBitmapWidth / 2, qrCodeBitmapHeight / 2);
                            canvas.drawBitmap(logoBitmap, (qrCodeBitmapWidth - logoBitmapWidth) / 2, (qrCodeBitmapHeight - logoBitmapHeight) / 2, null);
                            canvas.save(Canvas.ALL_SAVE_FLAG);
                            canvas.restore();
                        } catch (Exception e) {
                            // Any drawing failure discards the partly drawn bitmap, so the caller
                            // receives null.
                            bitmap = null;
                            e.getStackTrace();
                        }
                    }
                }
            }
        }

        return bitmap;
    }
    
}
