// Stand-in for OkGo's base Request (com.lzy.okgo, not served): builds an okhttp3 call and runs it.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request {
    protected final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private StringConvert converter = new StringConvert();

    protected Request(String url) {
        this.url = url;
    }

    /**
     * Gives a plain map in this stub, where OkGo returns its HttpHeaders object.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public Request headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Request converter(StringConvert converter) {
        this.converter = converter;
        return this;
    }

    /**
     * The okhttp3 request builder with URL, method and body set.
     */
    protected abstract okhttp3.Request.Builder requestBuilder();

    public Call getRawCall() {
        okhttp3.Request.Builder builder = requestBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build());
    }

    /**
     * Reads a successful response through the converter; any other status throws.
     */
    public String convert(okhttp3.Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        return converter.convertResponse(response);
    }

    /**
     * Runs in the background; the callback is called on the main thread, onSuccess for a 2xx
     * response and onError otherwise.
     */
    public void execute(final StringCallback callback) {
        // Calls only onSuccess or onError in this stub, while OkGo also calls onStart before the
        // request and onFinish after the answer.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Call call;
        try {
            call = getRawCall();
        } catch (RuntimeException e) {
            deliver(mainHandler, callback, Response.<String>error(e, null));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(mainHandler, callback, Response.<String>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<String> result;
                try {
                    result = Response.success(convert(response), response);
                } catch (IOException e) {
                    result = Response.error(e, response);
                }
                deliver(mainHandler, callback, result);
            }
        });
    }

    public <T> Observable<Response<T>> adapt(ObservableResponse<T> adapter) {
        return adapter.adapt(this);
    }

    private static void deliver(Handler handler, final StringCallback callback, final Response<String> response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
