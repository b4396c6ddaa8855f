/*
 * Object exposed to page script: each call builds a handler for the JSON text through the factory
 * and passes it that same text.
 */
package com.lorbefen.mall.listeners.js;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorbefen.mall.listeners.js.callback.JSCallback;

/**
 * 功能描述 ：JS 与Andriod平台的交互客户端
 */
public class JSInterface {
    private final Context context;
    private final WebView webView;

    public JSInterface( Context context, WebView webView ) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * The annotation makes call reachable from script on API 17 and later; members without it stay
     * hidden from the page.
     */
    @JavascriptInterface
    public void call( String json ) {
        JSCallback callback = JSCallbackFactory.createCallback(context, webView, json);
        callback.onCallback(json);
    }
}
