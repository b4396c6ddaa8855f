/*
 * A test helper that sets the SDK up as the app does in debug mode against a backend started for
 * the test, plus a listener that lets a test wait for a business call's answer. init must run
 * before any business call. It writes the backend URL into the url_setting preferences, sets the
 * debug config and then initialises the library with fixed upload, web, API and log hosts. It
 * returns the backend URL so tests can compare resolved fields against it.
 */
package com.brilelia.lib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.utils.SdkConfig;
import com.lorrevo.backend.Backend;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Sets the SDK up as the app does in debug mode, with the "url_setting" preferences pointing the
 * API hosts at the backend stand-in, and waits for a business call's outcome.
 */
public final class BackendSdk {

    /**
     * The web and log hosts given to init. The https form is made by swapping the scheme, both
     * here and in the tests.
     */
    public static final String WEB_URL = "http://web.invalid";
    public static final String LOG_URL = "http://log.invalid";

    private BackendSdk() {
    }

    public static String init() throws IOException {
        String url = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // commit stores the values synchronously, so they are in place before the library is
        // initialised below.
        app.getSharedPreferences("url_setting", Context.MODE_PRIVATE).edit()
                .putString("base_url", url).putString("base_https_url", url).commit();
        SdkConfig.self().setDebug(true).setVersion("1.0.0").setChannelId("test")
                .setPsw_encrypt_prefix("<PSW_ENCRYPT_PREFIX>").setPsw_encrypt_suffix("<PSW_ENCRYPT_SUFFIX>");
        BrileliaLib.getInstance().init(app, "http://upload.invalid/upload.php", WEB_URL, WEB_URL.replace("http:", "https:"),
                "http://api.invalid", "https://api.invalid", Backend.appKey(), Backend.appPwd(), "1.4.9",
                LOG_URL, LOG_URL.replace("http:", "https:"));
        return url;
    }

    /**
     * What a business call answered: the bean of onSuccess or onFail, or onError.
     */
    public static final class Outcome implements MKBusinessListener {
        /**
         * Written by a callback and read by the polling loop in await; volatile makes each write
         * visible across threads. kind is written last, so bean is already set when await sees
         * kind.
         */
        public volatile String kind;
        public volatile MKBaseObject bean;

        @Override
        public void onSuccess(MKBaseObject object) {
            bean = object;
            kind = "success";
        }

        @Override
        public void onFail(MKBaseObject object) {
            bean = object;
            kind = "fail";
        }

        @Override
        public void onError() {
            kind = "error";
        }

        /**
         * Idles the main looper so that callbacks posted there can run, for up to 20 s. It returns
         * this so that a call can chain straight into reading kind and bean.
         */
        public Outcome await() throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            while (kind == null) {
                if (System.currentTimeMillis() > end) {
                    fail("no answer");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }
}
