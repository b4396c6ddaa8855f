package com.lorrevo.mobile.activity.qrcode;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * Decodes a picked image on a worker thread and sends exactly one message: the decoded text, or
 * Integer 1.
 */
class CaptureActivity$6 implements Runnable {

    final CaptureActivity activity;
    final Uri uri;

    CaptureActivity$6(CaptureActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        Log.e("CaptureActivity", uri.toString());
        Bitmap bitmap = activity.decodeBitmapFromUri(uri);
        if (bitmap == null) {
            // the picked image could not be loaded: report it as "no code found"
            Message failMessage = activity.messageHandler.obtainMessage();
            failMessage.obj = Integer.valueOf(1);
            activity.messageHandler.sendMessage(failMessage);
            return;
        }
        // UTF-8 is used to read the encoded text.
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // Allocates width*height ints. Example: a 1000x750 bitmap needs 750000 ints, about 3 MB.
        int[] pixels = new int[(bitmap.getWidth() * bitmap.getHeight())];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        MultiFormatReader reader = new MultiFormatReader();
        // One message serves both outcomes, because the decoded text and the not-found marker are
        // mutually exclusive.
        Message message = activity.messageHandler.obtainMessage();
        try {
            message.obj = reader.decode(binaryBitmap, hints).toString();
            activity.messageHandler.sendMessage(message);
        } catch (NotFoundException e) {
            message.obj = Integer.valueOf(1);
            activity.messageHandler.sendMessage(message);
            e.printStackTrace();
        }
    }

}
