/*
 * Turns a JSON parameter string into a typed model and answers the page by loading a javascript:
 * URL in the WebView. Subclasses supply the model class through getParamClass. parseParam must run
 * before notifySuccess or notifyFailure, because those read the callback expression from the
 * parsed model. They post the call on the UI thread of the context, which must be an Activity for
 * the cast to succeed.
 */
package com.lorbefen.mall.listeners.js.callback;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.lorbefen.mall.listeners.js.pojo.JSCallParam;

import org.json.JSONObject;

import java.text.MessageFormat;

public abstract class BaseJSCallback<T extends JSCallParam> implements JSCallback {
    private final Context context;
    final WebView webView;
    T param;
    /**
     * {0} is pasted in as raw script, the callback expression; {1} receives the already quoted
     * arguments.
     */
    private final String callbackTemplate = "javascript:var callback = {0}; callback({1});";

    public BaseJSCallback(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    protected void notifySuccess(final String... args) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                webView.loadUrl(MessageFormat.format(callbackTemplate, param.getSuccess_callback(), toJsArgs(args)));
            }
        });
    }

    protected void notifyFailure(final String... args) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                webView.loadUrl(MessageFormat.format(callbackTemplate, param.getFailure_callback(), toJsArgs(args)));
            }
        });
    }

    public void parseParam(String param) {
        this.param = JSCallParam.parseModel(param, getParamClass());
    }

    public T getParam() {
        return param;
    }

    public Context getContext() {
        return context;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Example: ("ok", null) yields "ok","null"; no arguments yield an empty string, so the
     * callback runs with none.
     */
    private String toJsArgs(String... args) {
        if (args == null || args.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < args.length; index++) {
            if (index > 0) builder.append(",");
            builder.append(quoteJs(String.valueOf(args[index])));
        }
        return builder.toString();
    }

    private static String quoteJs(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    protected abstract Class<T> getParamClass();
}
