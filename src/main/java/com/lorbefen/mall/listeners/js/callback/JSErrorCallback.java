/*
 * Handler that ignores its parameter and only writes a fixed error line to the log.
 */
package com.lorbefen.mall.listeners.js.callback;

import android.util.Log;

public class JSErrorCallback implements JSCallback {
    private static final String TAG = "JSErrorCallback";

    @Override
    public void onCallback(String param) {
        Log.e(TAG, "onJSCallback param cmd error");
    }
}
