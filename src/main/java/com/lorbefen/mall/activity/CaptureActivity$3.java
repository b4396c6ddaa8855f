package com.lorbefen.mall.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;

import java.util.Iterator;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

/**
 * Runs off the main thread. It must report back through resultHandler and not touch views
 * directly.
 */
class CaptureActivity$3 implements Runnable {

	final CaptureActivity activity;
	final Uri uri;

	CaptureActivity$3(CaptureActivity outer, Uri imageUri) {
		activity = outer;
		uri = imageUri;
	}

	public void run() {
		String result = "";
		Bitmap bitmap = activity.decodeSampledBitmap(uri);
		if (bitmap == null) {
			// image could not be decoded: report a message without result
			activity.resultHandler.sendEmptyMessage(0);
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int pixels[] = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// The pixels have already been copied, so the bitmap can be freed before the scan.
		bitmap.recycle();
		byte luminance[] = new byte[width * height];
		// convert the ARGB pixels to 8-bit grey values
		for (int index = 0; index < luminance.length; index++) {
			// Weights sum to 65536, so >> 16 gives a weighted average in 0..255. White (255, 255,
			// 255) gives 255 * 65536 >> 16 = 255.
			luminance[index] = (byte) (((0xff0000 & pixels[index]) >> 16) * 19595
					+ ((0xff00 & pixels[index]) >> 8) * 38469 + (pixels[index] & 0xff) * 7472 >> 16);
		}

		Image image = new Image(width, height, "Y800");
		image.setData(luminance);
		
		ImageScanner scanner = new ImageScanner();
		int scanResult = scanner.scanImage(image.convert("Y800"));
		if (scanResult != 0) {
			
			Symbol symbol;
			// Each symbol overwrites result, so only the last symbol's data is kept. If nothing is
			// found, "" is sent.
			for (Iterator iterator = scanner.getResults().iterator(); iterator
					.hasNext(); result = "" + symbol.getData())
				symbol = (Symbol) iterator.next();

		}
		Message message = activity.resultHandler.obtainMessage();
		message.obj = result;
		activity.resultHandler.sendMessage(message);
	}
}
