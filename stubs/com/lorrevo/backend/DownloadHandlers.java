// Part of the backend stand-in (stubs/com/lorrevo/backend): the app's release packages, served as files under /download/ (update download).
package com.lorrevo.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Not a JSON API: GET /download/<name> answers the bytes of a released package, whole or the
 * "Range: bytes=a-b" part of it (206), as a file server does; an unknown name is a 404. A release
 * (test hook) adds its "app_versions" row, whose app_url points here, so /app/get_app_version
 * offers it.
 */
public final class DownloadHandlers {

    public static final String PATH = "/download/";

    private static final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private static Store store;
    private static String baseUrl;

    private DownloadHandlers() {
    }

    static void register(HttpServer server, Store data) {
        synchronized (files) {
            store = data;
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            files.clear();
        }
        server.createContext(PATH, DownloadHandlers::serve);
    }

    /**
     * Test hook: the operator publishes a version with its package; returns its app_url.
     */
    public static String release(int versionCode, String version, String desc, boolean force, String fileName, byte[] content) {
        synchronized (files) {
            files.put(fileName, content.clone());
        }
        String url = baseUrl + PATH + fileName;
        JsonObject row = new JsonObject();
        row.addProperty("version_code", versionCode);
        row.addProperty("version", version);
        row.addProperty("desc", desc);
        row.addProperty("app_url", url);
        row.addProperty("force", force ? 1 : 0);
        synchronized (store) {
            store.table("app_versions").add(row);
        }
        return url;
    }

    /**
     * Test hook: takes a published version back (its row and its package).
     */
    public static void withdraw(String appUrl) {
        synchronized (store) {
            store.table("app_versions").removeIf(row -> appUrl.equals(Catalog.str(row, "app_url")));
        }
        synchronized (files) {
            files.remove(appUrl.substring(appUrl.lastIndexOf('/') + 1));
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] content;
            synchronized (files) {
                content = files.get(exchange.getRequestURI().getPath().substring(PATH.length()));
            }
            if (content == null || !"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            int from = 0;
            int to = content.length - 1;
            String range = exchange.getRequestHeaders().getFirst("Range");
            int status = 200;
            if (range != null && range.startsWith("bytes=")) {
                String[] ends = range.substring(6).split("-", -1);
                from = Integer.parseInt(ends[0].trim());
                if (ends.length > 1 && !ends[1].trim().isEmpty()) {
                    to = Math.min(to, Integer.parseInt(ends[1].trim()));
                }
                if (from > to) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                status = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            exchange.sendResponseHeaders(status, to - from + 1);
            OutputStream out = exchange.getResponseBody();
            out.write(content, from, to - from + 1);
            out.close();
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }
}
