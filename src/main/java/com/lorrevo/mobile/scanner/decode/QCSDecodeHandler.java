/*
 * Decodes camera preview frames with ZBar on the decode thread's looper and reports each outcome
 * to the capture screen's handler. A decode message carries the frame bytes in obj, the width in
 * arg1 and the height in arg2. The frame's luminance plane is rotated a quarter turn, cropped to
 * the activity's crop box and scanned. The result goes back as decode_succeeded with the text, or
 * as decode_failed.
 */
package com.lorrevo.mobile.scanner.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.qrcode.CaptureActivity;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class QCSDecodeHandler extends Handler{

    CaptureActivity activity = null;

    QCSDecodeHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case R.id.decode:
                decodeFrame((byte[])msg.obj, msg.arg1, msg.arg2);
                break;
            case R.id.quit:
                // Ends Looper.loop in QCSDecodeThread.run, so the decode thread finishes after
                // this message.
                Looper.myLooper().quit();
                break;
        }

    }

    private void decodeFrame(byte[] data, int width, int height) {
        // 将预览帧顺时针旋转90度
        byte[] rotatedData = new byte[data.length];
        // Only the first width*height bytes, the luminance plane, are read. For example, with
        // width 4 and height 3, source pixel x=0, y=0 lands at index 2, the end of the first row
        // of the 3-wide rotated image. Any trailing bytes of the copy stay zero.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        // Swapped so the Image built below gets the rotated dimensions.
        int tmp = width;
        width = height;
        height = tmp;

        Image barcode = new Image(width, height, "Y800");
        barcode.setData(rotatedData);
        barcode.setCrop(activity.getCropLeft(), activity.getCropTop(), activity.getCropWidth(), activity.getCropHeight());
        ImageScanner mImageScanner = new ImageScanner();

        int result = mImageScanner.scanImage(barcode);
        String resultStr = null;

        if (result != 0) {
            SymbolSet syms = mImageScanner.getResults();
            // When several symbols are found, the last one's data wins.
            for (Symbol sym : syms) {
                resultStr = sym.getData();

            }
        }
        if (!TextUtils.isEmpty(resultStr)) {
            // With no capture handler, the result is dropped.
            if (activity.getCaptureHandler() != null) {
                Message m = new Message();
                m.obj = resultStr;
                m.what = R.id.decode_succeeded;
                activity.getCaptureHandler().sendMessage(m);
            }
        } else {
            if (activity.getCaptureHandler() != null) {
                activity.getCaptureHandler().sendEmptyMessage(R.id.decode_failed);
            }
        }
    }
}
