// Part of the backend stand-in (stubs/com/lorrevo/backend): start/stop and the endpoint table.
package com.lorrevo.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A small working replacement of the shop's API server, on 127.0.0.1. One instance per JVM:
 * start returns the running one's base URL (the SDK's MKUrl fields are filled once per JVM).
 * The state comes from data.json: the system property "backend.data", else
 * stubs/com/lorrevo/backend/data.json under the working directory, else the class path.
 * <p>
 * Start command: {@code java -cp <classes>:gson.jar com.lorrevo.backend.Backend [port] [data.json]}
 * (port 0 or none picks a free one); point the app at the printed URL with the "url_setting"
 * preferences (base_url, base_https_url, log_url; upload_url: MallBrowseHandlers.uploadUrl()) in
 * debug mode.
 */
public final class Backend {

    public static final String DEFAULT_DATA = "stubs/com/lorrevo/backend/data.json";

    private static HttpServer server;
    private static Store store;
    private static String baseUrl;

    private Backend() {
    }

    /**
     * Starts the server on the loopback port (0: a free one) and returns its base URL, e.g.
     * "http://127.0.0.1:41234". When it already runs, returns that one's URL.
     */
    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            return baseUrl;
        }
        Store loaded;
        try (Reader reader = new InputStreamReader(openData(), StandardCharsets.UTF_8)) {
            loaded = new Store(reader);
        }
        Router router = new Router(loaded);
        SessionHandlers.register(router);
        AccountHandlers.register(router);
        HomeHandlers.register(router);
        PersonalHandlers.register(router);
        BrowseHandlers.register(router);
        CartHandlers.register(router);
        PromotionHandlers.register(router);
        SettlementHandlers.register(router);
        PickupHandlers.register(router);
        OrderHandlers.register(router);
        GroupBuyHandlers.register(router);
        UserHandlers.register(router);
        MallHandlers.register(router);
        MallOrderHandlers.register(router);
        MallAfterSalesHandlers.register(router);
        MallMoreHandlers.register(router);
        MallMineHandlers.register(router);
        MallPromoHandlers.register(router);
        LotteryHandlers.register(router);
        GlobalBuyHandlers.register(router);
        LiveHandlers.register(router);
        ScannerHandlers.register(router);
        ShareCodeHandlers.register(router);
        ReviewHandlers.register(router);
        CardHandlers.register(router);
        UploadHandlers.register(router);
        LogHandlers.register(router);

        // Answers go out at once, as a real server's do: without it a kept-alive connection's
        // answer waits for the client's delayed ACK and arrives after later ones.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        created.createContext("/", router);
        DownloadHandlers.register(created, loaded);
        MallBrowseHandlers.register(created);
        ImageHandlers.register(created, new File(new File(System.getProperty("backend.data", DEFAULT_DATA)).getAbsoluteFile().getParentFile(), "img"));
        created.start();
        server = created;
        store = loaded;
        baseUrl = "http://127.0.0.1:" + created.getAddress().getPort();
        return baseUrl;
    }

    public static String start() throws IOException {
        return start(0);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            store = null;
            baseUrl = null;
        }
    }

    /**
     * The running server's base URL, or null.
     */
    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /**
     * The app key of the running server's first app (data file "apps"), and its secret: what the client must be set up
     * with (R.string.outer_mk_app_key / outer_mk_app_pwd).
     */
    public static synchronized String appKey() {
        return store.firstAppKey();
    }

    public static synchronized String appPwd() {
        return store.appPwd(store.firstAppKey());
    }

    /**
     * The verify code last "sent" to a mobile (no SMS goes out; the code is also printed), or null.
     */
    public static String lastSmsCode(String mobile) {
        Store current = current();
        if (current == null) {
            return null;
        }
        synchronized (current) {
            return current.lastSmsCode(mobile);
        }
    }

    /**
     * Test hook: a copy of the first row of a data table whose field has the value, or null.
     */
    public static JsonObject row(String table, String field, String value) {
        Store current = current();
        if (current == null) {
            return null;
        }
        synchronized (current) {
            JsonObject row = current.find(table, field, value);
            return row == null ? null : new com.google.gson.JsonParser().parse(row.toString()).getAsJsonObject();
        }
    }

    /**
     * Test hook: copies of all rows of a data table (e.g. what the app sent to the log host).
     */
    public static java.util.List<JsonObject> rows(String table) {
        Store current = current();
        java.util.List<JsonObject> rows = new java.util.ArrayList<JsonObject>();
        if (current != null) {
            synchronized (current) {
                for (JsonObject row : current.table(table)) {
                    rows.add(Store.copy(row));
                }
            }
        }
        return rows;
    }

    /**
     * Test hook: the pay SDK reported the order paid (the stand-ins answer unpaid unless a test
     * says so). An unpaid order moves to paid (30) and a group order opens or joins its group.
     * False when the running server has no such unpaid order.
     */
    public static boolean payOrder(String orderUid) {
        Store current = current();
        if (current == null) {
            return false;
        }
        synchronized (current) {
            JsonObject order = current.find("orders", "order_uid", orderUid);
            if (order == null || order.get("order_status").getAsInt() != PersonalHandlers.ORDER_UNPAID) {
                return false;
            }
            OrderHandlers.paid(current, order);
            return true;
        }
    }

    private static synchronized Store current() {
        return store;
    }

    private static InputStream openData() throws IOException {
        String path = System.getProperty("backend.data");
        File file = new File(path != null ? path : DEFAULT_DATA);
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        InputStream in = Backend.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new IOException("backend data file not found: " + file.getAbsolutePath());
        }
        return in;
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 1) {
            System.setProperty("backend.data", args[1]);
        }
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in listening on " + url);
    }
}
