/*
 * Writes token cookies for the configured host into the WebView cookie store and flushes them.
 * Each instance wraps the CookieSyncManager and CookieManager, and every setter returns this so
 * calls chain. syncAllCookies shows the usual order: clear session cookies, then write the
 * session, refresh and access tokens.
 */
package com.lorbefen.mall.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;

import java.util.Date;

public class CookieSync {
    private CookieSyncManager syncManager;
    private CookieManager cookieManager;
    private String host;

    private CookieSync(Context context) {
        // host serves both as cookie domain and as the URL passed to setCookie.
        host = context.getString(R.string.host);
        syncManager = CookieSyncManager.createInstance(context);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
    }

    public static CookieSync create(Context context) {
        return new CookieSync(context);
    }

    public CookieSync startSync() {
        syncManager.startSync();
        return this;
    }

    public CookieSync stopSync() {
        syncManager.stopSync();
        return this;
    }

    public CookieSync removeSessionCookie() {
        cookieManager.removeSessionCookie();
        return this;
    }

    public CookieSync setAccessTokenCookie() {
        long current = System.currentTimeMillis();
        // 两天;未登录时使用过去的时间,使cookie过期
        long offset = MKUserCenter.isLogin() ? 172800000L : -172800000L;
        long time = current + offset;
        // The expiry string comes from Date.toGMTString.
        String expire = new Date(time).toGMTString();
        return setCookie("access_token", MKStorage.getStringValue("access_token", ""), expire);
    }

    public CookieSync setSessionTokenCookie() {
        long current = System.currentTimeMillis();
        // The session token always gets a two-day future expiry, whether or not the user is logged
        // in, unlike the access and refresh tokens.
        long offset = 172800000L;
        long time = current + offset;
        String expire = new Date(time).toGMTString();
        return setCookie("session_token", MKStorage.getStringValue("session_token", ""), expire);

    }

    public CookieSync setRefreshTokenCookie() {
        long current = System.currentTimeMillis();
        // When logged out the expiry is two days in the past, so the cookie expires at once.
        long offset = MKUserCenter.isLogin() ? 172800000L : -172800000L;
        long time = current + offset;
        String expire = new Date(time).toGMTString();
        return setCookie("refresh_token", MKStorage.getStringValue("refresh_token", ""), expire);
    }

    public CookieSync setCookie(String name, String value, String expire) {
        // For name access_token and value abc this gives
        // "access_token=abc;domain=<host>;path=/;expires=<date>".
        String cookie = name + "=" + value + ";domain=" + host + ";path=/;expires=" + expire;
        cookieManager.setCookie(host, cookie);//如果不指定域,cookie无法传到对应站点
        syncCookies();
        return this;
    }

    public void syncCookies() {
        // flush exists from API 21 on; the older sync call runs on every version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        }
        syncManager.sync();
    }

    public static void syncAllCookies(Context context) {
        // Each call builds a fresh instance around the shared cookie managers.
        create(context)
                .removeSessionCookie()
                .setSessionTokenCookie()
                .setRefreshTokenCookie()
                .setAccessTokenCookie();
    }
}
