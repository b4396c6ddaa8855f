// Part of the backend stand-in (stubs/com/lorrevo/backend): path -> handler, with the checks every call passes.
package com.lorrevo.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the params of a call (query string, then a form or JSON body), checks app_key, api_sign
 * and, except on the session call itself, the session token, and hands the call to the handler of
 * its path. Answers {"code", "msg", "data"} as JSON; an unknown path is a 404.
 */
public class Router implements HttpHandler {

    public static final String SESSION_PATH = "/auth/session_token/get";
    /** A handler's data holding only this member answers that member (an array) as "data". */
    public static final String ARRAY_DATA = "[]";

    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    /** Per path, the param the app sends beside the ones its api_sign covers. */
    private final Map<String, String> unsigned = new HashMap<String, String>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    public Router add(String path, Handler handler) {
        handlers.put(path, handler);
        return this;
    }

    /** A path whose api_sign leaves this param out (the app signs only its common params there). */
    public Router addUnsigned(String path, String param, Handler handler) {
        unsigned.put(path, param);
        return add(path, handler);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = handlers.get(path);
            if (handler == null) {
                send(exchange, 404, answer(ApiError.NOT_FOUND, "接口不存在: " + path, null));
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (contentType != null && contentType.toLowerCase(Locale.ROOT).contains("json")) {
                    parseJson(text, params);
                } else {
                    parseForm(text, params);
                }
            }
            JsonObject reply;
            synchronized (store) {
                try {
                    check(path, params);
                    reply = answer(ApiError.SUCCESS, "成功", handler.handle(new Call(params, store)));
                } catch (ApiError e) {
                    reply = answer(e.getCode(), e.getMessage(), null);
                }
            }
            send(exchange, 200, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, answer("99999", "服务器错误", null));
        } finally {
            exchange.close();
        }
    }

    private void check(String path, Map<String, String> params) throws ApiError {
        String appPwd = store.appPwd(params.get("app_key"));
        if (appPwd == null) {
            throw new ApiError(ApiError.APP_KEY_INVALID, "app_key无效");
        }
        String sign = params.get("api_sign");
        Map<String, String> signed = new HashMap<String, String>(params);
        signed.remove(unsigned.get(path));
        if (sign == null || !(sign.equalsIgnoreCase(sign(signed, appPwd, false)) || sign.equalsIgnoreCase(sign(signed, appPwd, true)))) {
            throw new ApiError(ApiError.SIGN_INVALID, "签名错误");
        }
        if (!SESSION_PATH.equals(path) && !store.knowsSession(params.get("session_token"))) {
            throw new ApiError(ApiError.SESSION_INVALID, "session_token无效");
        }
    }

    /**
     * md5(UPPER(app_pwd + "k1=v1&k2=v2..." + app_key + app_pwd)) over every param but api_sign, keys
     * in natural order. The app's own form writer sends a null value as the text "null" while its
     * sign counted it as "", so with nullAsEmpty the text "null" counts as "".
     */
    static String sign(Map<String, String> params, String appPwd, boolean nullAsEmpty) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if ("api_sign".equals(entry.getKey())) {
                continue;
            }
            String value = entry.getValue() == null || (nullAsEmpty && "null".equals(entry.getValue())) ? "" : entry.getValue();
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        return Store.md5Hex((appPwd + sb + params.get("app_key") + appPwd).toUpperCase(Locale.ROOT));
    }

    private static JsonObject answer(String code, String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add("data", data.size() == 1 && data.has(ARRAY_DATA) ? data.get(ARRAY_DATA) : data);
        }
        return reply;
    }

    private static void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    /**
     * URL-decodes; a value the client wrote unencoded and that does not decode stays as sent.
     */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException e) {
            return text;
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseJson(String text, Map<String, String> params) {
        JsonElement root = new JsonParser().parse(text);
        if (!root.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            params.put(entry.getKey(), value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
