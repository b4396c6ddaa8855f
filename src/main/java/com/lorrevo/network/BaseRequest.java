package com.lorrevo.network;

import com.lorrevo.network.internal.BaseResponse;
import com.lorrevo.network.internal.NetworkError;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request run by an IHttpEngine. Method codes: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD,
 * 5 OPTIONS, 6 TRACE, 7 PATCH. Subclasses turn the raw response into a result in parse; the
 * outcome goes to the listener.
 */
public abstract class BaseRequest<T> {
    private final String url;
    private final int method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private NetRequestBody requestBody;
    private NetworkEngineListener<T> listener;
    private volatile boolean canceled;
    protected Object tag;
    protected boolean gzip;

    public BaseRequest(String url, int method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Object getTag() {
        return tag;
    }

    public boolean isGzip() {
        return gzip;
    }

    public NetRequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(NetRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setListener(NetworkEngineListener<T> listener) {
        this.listener = listener;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    /**
     * Turns a successful response into the result object.
     */
    public abstract Object parse(BaseResponse response);

    /**
     * Last step before delivery; the parsed result as is by default.
     */
    public Object convertResult(Object result) {
        return result;
    }

    public void onSuccess(T result) {
        if (listener != null) {
            listener.onResponse(result);
        }
    }

    public void onError(NetworkError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    public void onCancel() {
        // a cancelled request tells its listener nothing
    }
}
