package com.lorrevo.network;

import android.os.Handler;
import android.os.Looper;

import com.lorrevo.network.internal.BaseResponse;
import com.lorrevo.network.internal.ResponseDelivery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An HTTP engine. Engines are registered under a type number and looked up by it; each one hands
 * its outcomes to the main thread through its delivery.
 */
public abstract class IHttpEngine {
    private static final Map<Integer, IHttpEngine> engines = new HashMap<>();

    private final boolean logEnabled;
    private final List<RequestInterceptor> interceptors = new ArrayList<>();
    protected final ResponseDelivery delivery = new ResponseDelivery(new Handler(Looper.getMainLooper()));

    public IHttpEngine(boolean showLog) {
        this.logEnabled = showLog;
    }

    /**
     * A later engine of the same type replaces the earlier one.
     */
    public static synchronized void register(int type, IHttpEngine engine) {
        engines.put(type, engine);
    }

    public static synchronized IHttpEngine getEngine(int type) {
        return engines.get(type);
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * The live list: interceptors added to it run in list order.
     */
    public List<RequestInterceptor> getInterceptors() {
        return interceptors;
    }

    /**
     * Only http and https URLs are supported.
     */
    public boolean isProtocolSupported(BaseRequest request) {
        String url = request.getUrl();
        if (url == null) return false;
        String lower = url.toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public abstract void init();

    public abstract void shutdown();

    /**
     * Runs the request in the background; the outcome reaches the request on the main thread.
     */
    public abstract <T> void enqueue(BaseRequest<T> request);

    /**
     * Runs the request on the calling thread and returns its raw response.
     */
    public abstract <T> BaseResponse execute(BaseRequest<T> request);

    public abstract void cancel(BaseRequest request);

    public abstract void cancelAll(Object tag);
}
