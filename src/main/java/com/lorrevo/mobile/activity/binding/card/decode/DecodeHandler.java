/*
 * Runs on the decode thread's looper. A decode message brings one preview frame, which is turned a
 * quarter turn, cropped to the activity's scan area and scanned with ZBar. The outcome goes to the
 * activity's handler as decode_succeeded with the text, or as decode_failed. A quit message stops
 * this thread's looper.
 */
package com.lorrevo.mobile.activity.binding.card.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.binding.card.BindingMembershipCardActivity;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * Class to send bitmap data for OneD decode.
 */
final class DecodeHandler extends Handler {

    /**
     * Activity having the OneD scan.
     */
    BindingMembershipCardActivity activity = null;

    DecodeHandler(BindingMembershipCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
                // The frame width and height arrive in arg1 and arg2.
                byte[] data = (byte[]) message.obj;
                decodeImage(data, message.arg1, message.arg2);
                break;
            case R.id.quit:
                // myLooper is the decode thread's looper, because this handler was created on that
                // thread.
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * 解码图片
     */
    private void decodeImage(final byte[] data, final int width, final int height) {
        String resultStr = null;// resultStr是扫码后的结果

        // 图像数据旋转90度
        byte[] rotatedData = new byte[data.length];
        // Pixel (x, y) moves to row x, column height-1-y of an image that is height pixels wide,
        // which turns it clockwise. With width 4 and height 3, pixel (1, 0) lands at 1*3+3-0-1 =
        // 5, i.e. row 1, column 2. Only the first width*height bytes are read.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // Width and height are swapped to match the rotated buffer.
        Image barcode = new Image(height, width, "Y800");
        barcode.setData(rotatedData);
        // The crop rectangle comes from the activity and is applied in the rotated image's
        // coordinates.
        barcode.setCrop(activity.getCropLeft(), activity.getCropTop(), activity.getCropWidth(), activity.onInviteClick());
        ImageScanner mImageScanner = new ImageScanner();
        int result = mImageScanner.scanImage(barcode);
        if (result != 0) {
            SymbolSet symbolSet = mImageScanner.getResults();
            // When several symbols are found, the last one's text is kept.
            for (Symbol symbol : symbolSet) {
                resultStr = symbol.getData();
            }
        }
        // A null or empty result counts as a failure. Neither message is sent if the activity has
        // no handler.
        if (!TextUtils.isEmpty(resultStr)) {
            if (null != activity.getHandler()) {
                Message msg = new Message();
                msg.obj = resultStr;
                msg.what = R.id.decode_succeeded;
                activity.getHandler().sendMessage(msg);
            }
        } else {
            if (null != activity.getHandler()) {
                activity.getHandler().sendEmptyMessage(R.id.decode_failed);
            }
        }
    }
}
