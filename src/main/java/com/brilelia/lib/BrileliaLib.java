/*
 * Holds the SDK's global setup in a lazily made singleton. init stores the application context,
 * app key and password in static fields, copies the given hosts into MKUrl's static fields, and
 * then starts MKNetwork and MKImage with that context. init must run before anything reads
 * CONTEXT, APP_KEY or MKUrl. uninit stops the network. turnDebug sets only this object's flag and
 * the logger's, while the host override in init follows SdkConfig's debug flag.
 */
package com.brilelia.lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.L;
import com.brilelia.lib.utils.SdkConfig;

import java.lang.reflect.Method;

/**
 * Entry of the SDK: init takes the app's hosts and keys, points MKUrl at them and starts the
 * network and image loading.
 */
public class BrileliaLib {

    /**
     * Holds the application context rather than the caller's, so this static field keeps no
     * activity alive.
     */
    public static Context CONTEXT;

    public static String APP_KEY;

    public static String APP_PWD;

    private static BrileliaLib instance;

    private boolean debug;

    private String serverVersion;

    private BrileliaLib() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized BrileliaLib getInstance() {
        if (instance == null) {
            instance = new BrileliaLib();
        }
        return instance;
    }

    /**
     * In debug mode (SdkConfig) the hosts chosen in the "url_setting" preferences replace
     * httpUrl and httpsUrl, the log host logHttpUrl and the upload URL uploadUrl.
     */
    public void init(Context context, String uploadUrl, String webHttpUrl, String webHttpsUrl,
                     String httpUrl, String httpsUrl, String appKey, String appPwd,
                     String serverVersion, String logHttpUrl, String logHttpsUrl) {
        CONTEXT = context.getApplicationContext();
        APP_KEY = appKey;
        APP_PWD = appPwd;
        this.serverVersion = serverVersion;
        SdkConfig.self().setApp_key(appKey).setApp_pwd(appPwd);

        MKUrl.url_post_img = uploadUrl;
        MKUrl.web_base_url = webHttpUrl;
        MKUrl.web_https_url = webHttpsUrl;
        MKUrl.log_base_url = logHttpUrl;
        MKUrl.log_https_url = logHttpsUrl;
        MKUrl.base_http_url = httpUrl;
        MKUrl.base_https_url = httpsUrl;
        if (SdkConfig.self().getDebug()) {
            // Each preference falls back to the value passed in when its key is absent, so an
            // empty settings file leaves the given hosts in place.
            SharedPreferences settings = CONTEXT.getSharedPreferences("url_setting", Context.MODE_PRIVATE);
            MKUrl.base_http_url = settings.getString("base_url", httpUrl);
            MKUrl.base_https_url = settings.getString("base_https_url", httpsUrl);
            MKUrl.log_base_url = settings.getString("log_url", logHttpUrl);
            MKUrl.url_post_img = settings.getString("upload_url", uploadUrl);
        }
        // processUrl is private to MKUrl and is reached by reflection after every URL field is
        // assigned. Any failure ends init with IllegalStateException before network and image
        // setup start.
        try {
            Method method = MKUrl.class.getDeclaredMethod("processUrl", Context.class);
            method.setAccessible(true);
            method.invoke(null, CONTEXT);
        } catch (Exception e) {
            throw new IllegalStateException("MKUrl could not be set up", e);
        }

        // Started last, once the context and every URL are in place.
        MKNetwork.getInstance().init(CONTEXT);
        MKImage.getInstance().init(CONTEXT);
    }

    public void uninit() {
        MKNetwork.getInstance().stop();
    }

    public void turnDebug(boolean debug) {
        this.debug = debug;
        L.isDebug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getServerVersion() {
        return serverVersion;
    }
}
