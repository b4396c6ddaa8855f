/*
 * Runs on the decode thread and turns one preview frame into either decoded text or a failure
 * notice. A decode message carries the frame bytes, with the width in arg1 and the height in arg2.
 * The frame's luminance plane is rotated 90 degrees and scanned with ZBar inside the activity's
 * crop rectangle. The result is posted back to the activity's handler. A quit message stops this
 * thread's looper.
 */
package com.lorbefen.mall.scanner.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.CaptureActivity;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

final class DecodeHandler extends Handler {

    CaptureActivity activity = null;

    DecodeHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * Rotates the frame, scans the crop area with ZBar and reports the result
     * to the activity's handler.
     *
     * @param data   The YUV preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decode(byte[] data, int width, int height) {
        // Only the first width*height bytes, the Y plane, are copied, so any chroma bytes in data2
        // stay zero.
        byte[] data2 = new byte[data.length];

        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                data2[x * height + height - y - 1] = data[x + y * width];

        // Width and height are swapped to match the rotated buffer, and Y800 reads it as one grey
        // byte per pixel.
        Image barcode = new Image(height, width, "Y800");
        barcode.setData(data2);

        // The crop values are applied in the rotated image's coordinates.
        barcode.setCrop(activity.getCropLeft(), activity.getCropTop(), activity.getCropWidth(), activity.getCropHeight());

        ImageScanner scanner = new ImageScanner();

        String result = null;
        int r = scanner.scanImage(barcode);

        if (r != 0) {
            // If several symbols are found, the last one's data wins.
            for (Symbol sym : scanner.getResults()) {
                result = sym.getData();
            }
        }

        // A null or empty result counts as a failure, so the handler requests another frame.
        if (!TextUtils.isEmpty(result)) {
            if (activity.getHandler() != null) {
                Message message = new Message();
                message.obj = result;
                message.what = R.id.decode_succeeded;
                activity.getHandler().sendMessage(message);
            }

        } else {
            if (activity.getHandler() != null) {
                activity.getHandler().sendEmptyMessage(R.id.decode_failed);
            }
        }

    }

}
