// Part of the backend stand-in (stubs/com/lorrevo/backend): the mall's image upload server (MKUrl.url_post_img, mall UpLoadPhotoTask).
package com.lorrevo.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Not a JSON API of the router: POST /mall_media/upload takes a multipart form (media_auth_key,
 * biz_code, user_id, parent_id and the "file" part), keeps the file and answers
 * {"code":10000,"data":{"url":...}}; a wrong or missing media_auth_key or no file answers another
 * code. GET /mall_media/<name> answers a kept file's bytes.
 */
public final class MallBrowseHandlers {

    /**
     * Keeps uploaded files in one static map that register, upload, serve and uploaded share, and
     * each access to the map is synchronized on it. register must run first: it records the base
     * URL from the server's port and clears any files kept before. upload finds the boundary in
     * Content-Type, splits the body into named parts, checks media_auth_key against AUTH_KEY and
     * keeps the file as img<n>.png, where n is the map size plus one. It answers HTTP 200 with its
     * own code in the JSON. A GET looks up the name that follows PATH and answers 404 when no file
     * is kept under it.
     */
    public static final String PATH = "/mall_media/";
    /** The key the app sends (its R.string.postImgKey). */
    static final String AUTH_KEY = "lorrevo-media";

    private static final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private static String baseUrl;

    private MallBrowseHandlers() {
    }

    static void register(HttpServer server) {
        synchronized (files) {
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            files.clear();
        }
        server.createContext(PATH, MallBrowseHandlers::serve);
    }

    /** The upload URL the app posts to (what R.string.outer_upload_url names on a device). */
    public static String uploadUrl() {
        synchronized (files) {
            return baseUrl + PATH + "upload";
        }
    }

    /** Test hook: the bytes kept under an uploaded file's URL, or null. */
    public static byte[] uploaded(String url) {
        synchronized (files) {
            byte[] bytes = files.get(url.substring(url.lastIndexOf('/') + 1));
            return bytes == null ? null : bytes.clone();
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                upload(exchange);
                return;
            }
            byte[] bytes;
            synchronized (files) {
                bytes = files.get(exchange.getRequestURI().getPath().substring(PATH.length()));
            }
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        Map<String, byte[]> parts = at < 0 ? new HashMap<String, byte[]>()
                : parts(readAll(exchange.getRequestBody()), ("--" + type.substring(at + 9).trim()).getBytes(StandardCharsets.ISO_8859_1));
        JsonObject answer = new JsonObject();
        byte[] key = parts.get("media_auth_key");
        byte[] file = parts.get("file");
        if (key == null || !AUTH_KEY.equals(new String(key, StandardCharsets.UTF_8))) {
            answer.addProperty("code", 40100);
            answer.addProperty("msg", "media_auth_key is wrong");
        } else if (file == null || file.length == 0) {
            answer.addProperty("code", 40000);
            answer.addProperty("msg", "no file");
        } else {
            String name;
            synchronized (files) {
                name = "img" + (files.size() + 1) + ".png";
                files.put(name, file);
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", baseUrl + PATH + name);
            answer.addProperty("code", 10000);
            answer.add("data", data);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The parts of a multipart body by their form name: the bytes after each part's blank line. */
    private static Map<String, byte[]> parts(byte[] body, byte[] boundary) {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int from = headersEnd + 4;
                int to = next - 2; // the CRLF before the next boundary
                byte[] value = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, value, 0, value.length);
                parts.put(name, value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
