/*
 * Converts between dip and screen pixels, loads drawables, text and size-limited bitmaps from the
 * app's assets, and tests strings against character-class patterns. Every method is static and
 * keeps no state. The asset loaders catch I/O failures, print the stack trace and return null or
 * partial text rather than throwing. loadAssetBitmap calls calculateInSampleSize to shrink large
 * images toward the screen size.
 */
package cn.velrivik.sumpay.plugin.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

	/**
	 * Rounds half up by adding 0.5 before the int cast. For example, 11 dip at density 1.5 gives
	 * 16.5 + 0.5, which becomes 17.
	 */
	public static int dipToPx(Context context, float fValue) {
		final float fScale = context.getResources().getDisplayMetrics().density;
		return (int) (fValue * fScale + 0.5f);
	}
	
	/**
	 * This is the inverse of dipToPx, with the same rounding. For example, 51 px at density 1.5
	 * gives 34.0 + 0.5, which becomes 34.
	 */
	public static int pxToDip(Context context, float fValue) {
		final float fScale = context.getResources().getDisplayMetrics().density;
		return (int) (fValue / fScale + 0.5f);
	}
	
	public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
	}
	
	public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
	
	/**
	 * Returns null when the asset cannot be opened or decoded. The stream is closed in every case.
	 */
	public static Drawable loadAssetDrawable(Context context, String assetName) {
		AssetManager am = context.getAssets();
		Drawable drawable = null;
		InputStream inputStream = null;
		try {
			inputStream = am.open(assetName);
			drawable = Drawable.createFromStream(inputStream, null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return drawable;
	}

	/**
	 * Returns null for a null context or name. os.toString decodes the bytes with the platform
	 * default charset.
	 */
	public static String readAssetText(Context context, String assetName) {
		if (context == null || assetName == null) {
			return null;
		}
		AssetManager am = context.getAssets();
		InputStream is = null;
		ByteArrayOutputStream os = null;
		String content = null;
		try {
			is = am.open(assetName);
			os = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = is.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Whatever was read before a failure is still returned
		if (os != null) {
			content = os.toString();
		}
		return content;
	}

	/**
	 * Decodes in two passes. The first pass, with inJustDecodeBounds set, only fills outWidth and
	 * outHeight. The second pass decodes with the sample size derived from the screen's pixel
	 * size. Any exception yields null.
	 */
	public static Bitmap loadAssetBitmap(Context context, String assetName) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(assetName);
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(inputStream, null, option);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			option.inSampleSize = calculateInSampleSize(option, dm.widthPixels, dm.heightPixels);
			option.inJustDecodeBounds = false;
			// The bounds pass has already consumed the stream, so the asset is opened again for
			// the real decode.
			inputStream.close();
			inputStream = context.getAssets().open(assetName);
			bitmap = BitmapFactory.decodeStream(inputStream, null, option);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	// True if anything remains after removing Chinese characters, letters and digits
	public static boolean containsSpecialChars(String args){
		// Every group is optional, so the pattern also matches empty text. replaceAll therefore
		// strips any mix of these characters: "ab12!" leaves "!", giving true. An empty input
		// gives false.
		String regEx = "[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(args);
		String s = m.replaceAll("");
		return s.length() != 0;
	}	
	
	/**
	 * Returns false for null, empty or whitespace-only input. Otherwise each char must fall in the
	 * range, so "中a" gives false.
	 */
	public static boolean isAllChinese(String str){      

        if(str==null || "".equals(str.trim())){  

            return false;  

        }  

              

        for(int i=0 ; i< str.length(); i++){  

        	String m = str.substring(i,i+1);
            if(!m.matches("[\\u4e00-\\u9fa5]+")){  

                return false;  

            }  

        }  

        return true;  

    }

	
	/**
	 * Returns 1 when the image fits both bounds. Otherwise it starts from the rounded ratio of the
	 * shorter side and raises it until the sampled pixel count is at most twice the requested
	 * area. Example: a 4000x3000 image against 1080x1920 gives round(3000/1920) = 2. Then
	 * 12,000,000 / 4 = 3,000,000, which is within the 4,147,200 cap, so the result is 2. A rounded
	 * start of 0 makes the first division infinite, and the loop lifts it to at least 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width	 / (float) reqWidth);
			}
			final float totalPixels = width * height;		
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}
}
