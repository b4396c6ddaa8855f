/*
 * Sends HTTP requests through an OkHttp-backed engine and turns each JSON reply into one of three
 * callback outcomes. init must run before getInstance, because the private constructor is what
 * registers the OkHttp engine (type 1) and the mock engine (type 2) with IHttpEngine's registry.
 * get and post build a StringRequest with method 0 or 1, and both end in execute. execute adds a
 * User-Agent, attaches a listener and enqueues the request on the OkHttp engine. The listener
 * first reads the reply as a BaseBean envelope and then, on code "10000", parses its "data" object
 * into the caller's class.
 */
package com.lorrevo.mobile.network;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.brilelia.lib.business.crash.CrashCenter;
import com.brilelia.lib.utils.AndroidUtil;
import com.lorrevo.log.Log;
import com.lorrevo.mobile.R;
import com.lorrevo.network.IHttpEngine;
import com.lorrevo.network.NetworkEngineListener;
import com.lorrevo.network.impl.JsonRequestBody;
import com.lorrevo.network.impl.StringRequest;
import com.lorrevo.network.impl.StringRequestBody;
import com.lorrevo.network.impl.mock.MockHttpEngine;
import com.lorrevo.network.impl.okhttp.OkHttpEngine;
import com.lorrevo.network.internal.NetworkError;
import com.lorrevo.network.serialize.factory.SerializeToolFactory;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpEngine {

    private static final String TAG = HttpEngine.class.getSimpleName();

    private static HttpEngine instance;
    /**
     * Holds the application context rather than the caller's, so the singleton does not keep an
     * Activity alive. It supplies string resources, the mock engine's context and the crash
     * report's app version.
     */
    Context appContext;

    private static final int OKHTTP_ENGINE_TYPE = 1;
    private static final int MOCK_ENGINE_TYPE = 2;

    /**
     * Every request made through the OkHttp engine gets 10-second read, write and connect
     * timeouts.
     */
    private HttpEngine(Context context) {
        appContext = context.getApplicationContext();
        OkHttpClient.Builder okLibBuilder = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS);
        IHttpEngine.register(OKHTTP_ENGINE_TYPE,
                new OkHttpEngine(true, okLibBuilder.build()));
        IHttpEngine.register(MOCK_ENGINE_TYPE,
                new MockHttpEngine(appContext));
    }

    /**
     * Each call replaces the singleton and registers both engines again under the same type keys.
     */
    public static void init(Context context) {
        instance = new HttpEngine(context);
    }

    /**
     * Throws a NullPointerException with a hint if init has not run, instead of returning null.
     */
    public static HttpEngine getInstance() {
        if (instance != null) {
            return instance;
        } else {
            throw new NullPointerException("You should call init method first");
        }
    }

    /**
     * Maps the numeric method codes passed to StringRequest in this class (0 for GET, 1 for POST,
     * and on up to 7) to lower-case names for logging. Any other value gives "unknown".
     */
    public static String getMethodName(int method) {
        String methodName = "unknown";
        switch (method) {
            case 0:
                methodName = "get";
                break;
            case 1:
                methodName = "post";
                break;
            case 2:
                methodName = "put";
                break;
            case 3:
                methodName = "delete";
                break;
            case 4:
                methodName = "head";
                break;
            case 5:
                methodName = "options";
                break;
            case 6:
                methodName = "trace";
                break;
            case 7:
                methodName = "patch";
                break;
        }
        return methodName;
    }

    public IHttpEngine getOkHttpEngine() {
        return IHttpEngine.getEngine(OKHTTP_ENGINE_TYPE);
    }


    public IHttpEngine getMockEngine() {
        return IHttpEngine.getEngine(MOCK_ENGINE_TYPE);
    }

    public <T> void get(String url, Map<String, String> params, Class<T> clazz, CallBack<T> callBack) {
        // Query parameters are appended to the URL; a null or empty map leaves the URL unchanged.
        StringRequest getRequest = new StringRequest(appendParams(url, params), 0);
        execute(getRequest, clazz, callBack);
    }

    public <T> void post(String url, Object requestBody, Class<T> clazz, CallBack<T> callBack) {
        postRequest(url,requestBody, false, clazz, callBack);
    }

    public <T> void postRequest(String url, Object requestBody, boolean useMock, Class<T> clazz, CallBack<T> callBack) {
        StringRequest postRequest = new StringRequest(url, 1);
        // Text-like bodies are sent as-is with a text content type. Any other non-null object is
        // serialized to JSON, so a Map of params becomes a JSON object body. A null body leaves
        // the request without one.
        if (requestBody instanceof String || requestBody instanceof StringBuilder || requestBody instanceof StringBuffer) {
            postRequest.setRequestBody(new StringRequestBody("application/text; charset=utf-8", requestBody.toString()));
        } else if (requestBody != null) {
            postRequest.setRequestBody(new JsonRequestBody(SerializeToolFactory.getSerializeTool().serialize(requestBody)));
        }
        postRequest.setUseMock(useMock);
        execute(postRequest, clazz, callBack);
    }

    /**
     * The callback may be null; the request is then still sent, but no listener is set and the
     * reply is ignored.
     */
    public <T> void execute(final StringRequest request, final Class<T> clazz, final CallBack<T> callBack) {
        request.addHeader("User-Agent", getUserAgent());
        if (callBack != null) {
            request.setListener(new NetworkEngineListener<String>() {
                @Override
                public void onResponse(String s) {
                    if (callBack != null) {
                        // An empty or null reply reaches onError, not onFailure.
                        if (!TextUtils.isEmpty(s)) {
                            BaseBean baseBean = null;
                            try {
                                // This first pass reads only the envelope. If it cannot be parsed,
                                // the raw reply is reported to the crash log. The caller then
                                // receives a made-up BaseBean with code "11111" and the localized
                                // backend error message.
                                baseBean = SerializeToolFactory.getSerializeTool().deserialize(s.getBytes(), BaseBean.class);
                            } catch (Exception e) {
                                logApiError(s, request);
                                baseBean = new BaseBean();
                                baseBean.setCode("11111");
                                baseBean.setMsg(appContext.getString(R.string.backend_error_tips));
                                callBack.onFailure(baseBean);
                                return;
                            }
                            // Any code other than "10000", or a null envelope, goes to onFailure
                            // with the envelope as parsed.
                            if (baseBean != null && "10000".equals(baseBean.getCode())) {
                                if (clazz != null) {
                                    JSONObject object = null;
                                    try {
                                        // The reply is parsed a second time to pull out the "data"
                                        // object. If "data" is missing or is not an object,
                                        // optJSONObject returns null and the toString call throws.
                                        // The caller then gets onFailure carrying the envelope.
                                        object = new JSONObject(s);
                                        T t = SerializeToolFactory.getSerializeTool().deserialize(object.optJSONObject("data").toString().getBytes(), clazz);
                                        callBack.onSuccess(t);
                                    } catch (Exception e) {
                                        callBack.onFailure(baseBean);
                                    }
                                } else {
                                    // With no target class, success carries null, so callers that
                                    // only need the status can pass a null class.
                                    callBack.onSuccess(null);
                                }
                            } else {
                                callBack.onFailure(baseBean);
                            }
                        } else {
                            callBack.onError(new Exception("接口返回数据为空"));
                        }
                    }
                }

                @Override
                public void onError(NetworkError networkError) {
                    // Transport-level errors are passed through unchanged.
                    if (callBack != null) {
                        callBack.onError(networkError);
                    }
                }
            });
        }
        getOkHttpEngine().enqueue(request);
    }

    /**
     * Builds one line holding the URL, method name, POST body and raw response, and sends it with
     * the app version to CrashCenter. Any exception here is only logged at debug level, so
     * reporting never stops the onFailure call that follows it.
     */
    private void logApiError(String response, StringRequest request) {
        try {

            StringBuilder sb = new StringBuilder();
            sb.append("network api error:");
            sb.append("    url ----> ").append(request.getUrl());
            sb.append("    url ----> ").append(getMethodName(request.getMethod()));
            // Only POST (method 1) bodies are included; a body whose content cannot be read is
            // left out.
            if (request.getMethod() == 1 && request.getRequestBody() != null) {
                try {
                    sb.append("    body ----> ").append(String.valueOf(request.getRequestBody().getContent()));
                } catch (IOException e1) {
                }
            }
            sb.append("    response ----> ").append((response == null ? "" : response));
            CrashCenter.sendText(AndroidUtil.getApplicationVersion(appContext), 
                    sb.toString(),
                    null);

        } catch (Exception e1) {
            Log.debug(TAG, e1.getMessage());
        }

    }

    private String appendParams(String url, Map<String, String> params) {
        if (params != null && params.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue())).append("&");
            }
            // Drops the trailing "&" left by the loop.
            sb.deleteCharAt(sb.length() - 1);
            if (url.contains("?")) {
                url = url + "&" + sb.toString();
            } else {
                url = url + "?" + sb.toString();
            }
        }
        return url;
    }
    
    /**
     * Combines OS release, brand, model and manufacturer, then deletes every character outside the
     * 0–127 range. This keeps the header value plain ASCII even when device strings hold other
     * characters.
     */
    private String getUserAgent() {
        return new StringBuilder("Android ")
                .append(Build.VERSION.RELEASE).append("; ")
                .append(Build.BRAND).append(" ")
                .append(Build.MODEL).append("; rom ").append(Build.MANUFACTURER)
                .append("; lorrevo-wosun")
                .toString().replaceAll("[^\\x00-\\x7F]", "");
    }

    /**
     * Results are reported through onSuccess for code "10000", onFailure with the envelope for any
     * other code or an unreadable reply, and onError for an empty reply or a network error.
     */
    public interface CallBack<T> {
        void onSuccess(T t);
        void onFailure(BaseBean baseBean);
        void onError(Exception e);
    }
}
