/*
 * Chooses the handler for a JSON message from page script by its integer cmd field. A value of 1
 * gives a share callback, 2 gives an image-upload callback bound to the web view, and anything
 * else gives an error callback.
 */
package com.lorbefen.mall.listeners.js;

import android.content.Context;
import android.webkit.WebView;

import com.lorbefen.mall.listeners.js.callback.JSCallback;
import com.lorbefen.mall.listeners.js.callback.JSErrorCallback;
import com.lorbefen.mall.listeners.js.callback.JSShareCallback;
import com.lorbefen.mall.listeners.js.callback.JSUploadImgCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述 ：JS交互, 工厂生成具体处理业务的 JSCallback
 */
public final class JSCallbackFactory {

    public static JSCallback createCallback(final Context context, final WebView webView, final String text) {
        JSCallback callback;
        try {
            JSONObject obj = new JSONObject(text);
            // optInt returns 0 when cmd is missing or not numeric, and 0 lands in the default
            // branch.
            switch ( obj.optInt( "cmd" ) ) {
                case 1:
                    callback = new JSShareCallback(context);
                    break;
                case 2:
                    callback = new JSUploadImgCallback(context, webView);
                    break;
                default:
                    callback = new JSErrorCallback();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a JSON object also gets the error callback, so the caller never
            // receives null.
            callback = new JSErrorCallback();
        }

        return callback;
    }
}
