/*
 * Static helpers that configure a WebView's storage and caching, and store a cookie in the shared
 * WebView cookie store.
 */
package com.lorbefen.mall.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebUtils {
    public static void setupWebView(Context context, WebView webView) {
        webView.getSettings().setDomStorageEnabled(true);
        // 开启 Application Caches 功能
        webView.getSettings().setAppCacheMaxSize(10 * 1024 * 1024);

        // Application cache and database files share one private app directory named "cache".
        String appCacheDir = context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(appCacheDir);
    }

    public static void syncCookie(Context context, String url, String value) {
        // The sync manager must be created before getInstance is used; sync then writes the
        // in-memory cookie to persistent storage.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, value);
        CookieSyncManager.getInstance().sync();
    }
}
