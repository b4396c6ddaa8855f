/*
 * Writes debug, info and error lines under one tag; String.valueOf turns a null message into
 * "null" rather than passing null on.
 */
package cn.velrivik.sumpay.plugin.util;

/**
 * The plugin's log under one tag.
 */
public class Log {

	private static final String TAG = "SumpayPayment";

	public static void debug(String msg) {
		android.util.Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		android.util.Log.i(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		android.util.Log.e(TAG, String.valueOf(msg));
	}
}
