/*
 * Holds one volley RequestQueue and sends calls through it: get appends the params to the URL
 * query, and post hands them to the request as its form. Each call becomes a JSONRequest whose
 * body must parse as one JSON object. The parsed object goes to onSuccess, while volley errors and
 * parse failures go to onError. init must run before the first call, and again after stop, which
 * cancels everything and drops the queue.
 */
package com.brilelia.lib.foundation.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.brilelia.lib.utils.L;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the SDK's calls over volley: GET with the params in the query, POST as a form. The JSON
 * answer, or the failure, is delivered on the main thread.
 */
public class MKNetwork {

    /**
     * Callback for one call: onSuccess gets the parsed reply whatever its code, and onError means
     * no JSON object came back.
     */
    public interface NetworkListener {
        void onSuccess(JSONObject responseObject);

        void onError();
    }

    /**
     * Timeout for the single attempt in the retry policy below: 15 seconds.
     */
    private static final int TIMEOUT_MS = 15000;

    private static MKNetwork instance;

    /**
     * Null until init runs and again after stop; request uses it without a check.
     */
    private RequestQueue requestQueue;

    private MKNetwork() {
    }

    public static synchronized MKNetwork getInstance() {
        if (instance == null) {
            instance = new MKNetwork();
        }
        return instance;
    }

    public void init(Context context) {
        // Built once from the application context; later init calls keep the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public void get(String url, Map<String, String> params, NetworkListener listener) {
        // The params go only into the URL, so the request gets null params and sends no form.
        request(Request.Method.GET, appendParams(url, params), null, listener);
    }

    public void post(String url, Map<String, String> params, NetworkListener listener) {
        request(Request.Method.POST, url, params, listener);
    }

    public void stop() {
        if (requestQueue != null) {
            // Calls still in flight are cancelled, so no answer is delivered after the stop.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
            requestQueue = null;
        }
    }

    private void request(int method, String url, Map<String, String> params, final NetworkListener listener) {
        // Logs the method and the URL; for a GET the URL already contains the params.
        L.d(MKNetwork.class, (method == Request.Method.GET ? "GET " : "POST ") + url);
        JSONRequest request = new JSONRequest(method, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.e(MKNetwork.class, "request failed: " + error);
                // The VolleyError is only logged; the listener gets no detail about it.
                if (listener != null) {
                    listener.onError();
                }
            }
        });
        // A POST may add an order or pay; it is never sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        // Replies are neither read from nor written to the volley cache.
        request.setShouldCache(false);
        // Needs the queue from init; after stop the queue is null until init runs again.
        requestQueue.add(request);
    }

    static String appendParams(String url, Map<String, String> params) {
        // Null or empty params leave the URL unchanged.
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // A URL that already has a query gets '&', others '?'. For example, "a?x=1" with {k="v w"}
        // becomes "a?x=1&k=v+w".
        sb.append(url.contains("?") ? '&' : '?');
        sb.append(encode(params));
        return sb.toString();
    }

    static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Pairs are joined by '&' in the map's iteration order.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is sent as an empty one, "k=".
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset of every Java platform, so this branch is not reached.
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    /**
     * A form request whose answer is a JSON object.
     */
    private static class JSONRequest extends Request<JSONObject> {

        private final Map<String, String> params;
        private final Response.Listener<JSONObject> listener;

        JSONRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObject> listener,
                    Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.params = params;
            this.listener = listener;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Null for a GET, so volley sends no body.
            if (params == null) {
                return null;
            }
            // A copy with nulls replaced by ""; the caller's map is left unchanged.
            Map<String, String> form = new HashMap<String, String>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            return form;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset comes from the Content-Type header, or UTF-8 when none is given.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (JSONException e) {
                // A body that is not one JSON object, such as an array or an HTML page, becomes a
                // ParseError and reaches the listener as onError.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            listener.onResponse(response);
        }
    }
}
