// Stand-in for OkGo (com.lzy.okgo, not served): holds the OkHttpClient and starts requests on okhttp3.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private volatile OkHttpClient okHttpClient = new OkHttpClient();

    private OkGo() {}

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the application in this stub, unlike OkGo, which keeps it as its context.
     */
    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
