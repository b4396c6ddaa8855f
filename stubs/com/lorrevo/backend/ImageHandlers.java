// Part of the backend stand-in (stubs/com/lorrevo/backend): the image files the data file names by path (the splash ad).
package com.lorrevo.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Not a JSON API: GET /img/<name> answers the bytes of the file <name> in the "img" folder beside
 * the data file, as an image server does; a missing file is a 404. Image URLs in the data file
 * that start with "/" are paths here; the handlers answer them with this server's address.
 */
final class ImageHandlers {

    static final String PATH = "/img/";

    private ImageHandlers() {
    }

    static void register(HttpServer server, File folder) {
        server.createContext(PATH, exchange -> serve(exchange, folder));
    }

    /** The URL that a path of the data file ("/img/...") stands for on this server. */
    static String url(String path) {
        return path != null && path.startsWith("/") ? Backend.baseUrl() + path : path;
    }

    private static void serve(HttpExchange exchange, File folder) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring(PATH.length());
            File file = new File(folder, name);
            if (!"GET".equals(exchange.getRequestMethod()) || name.contains("..") || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }
}
