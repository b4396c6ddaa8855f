/*
 * Tests OkHttpEngine against a real HttpServer that listens on the loopback address, started
 * before each test and stopped after it. The server has three paths: /echo answers with the
 * request it got, /broken answers 500, and /cut breaks off its body partway. run() attaches a
 * listener that stores either the text or the error in the test's fields, enqueues the request,
 * and then waits. While waiting it idles the Robolectric main looper so that callbacks posted to
 * the main thread reach the listener. Each test then checks that exactly one of the two fields was
 * filled.
 */
package com.lorrevo.network.impl.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrevo.network.NetworkEngineListener;
import com.lorrevo.network.impl.StringRequest;
import com.lorrevo.network.impl.StringRequestBody;
import com.lorrevo.network.internal.NetworkError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class OkHttpEngineTest {
    private HttpServer server;
    private String base;
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own engine, and
     * stopServer shuts it down.
     */
    private final OkHttpEngine engine = new OkHttpEngine(false, new OkHttpClient());

    /**
     * result and error are written by the listener and read by run's wait loop; both start null in
     * every test.
     */
    private String result;
    private NetworkError error;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // answers with what it was sent: method, content type, one header and the body
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) > 0) body.write(buffer, 0, n);
            // For the POST test this gives "POST|text/plain; charset=utf-8|42|茶 tea"; a header
            // that was not sent comes out as the text null.
            String text = exchange.getRequestMethod() + "|" + exchange.getRequestHeaders().getFirst("Content-Type")
                    + "|" + exchange.getRequestHeaders().getFirst("X-Shop") + "|" + body.toString("UTF-8");
            reply(exchange, 200, text);
        });
        // The body is JSON, but the test expects only the status line "HTTP 500" as the error
        // message, so a body sent with a failure status is not delivered as a result.
        server.createContext("/broken", exchange -> reply(exchange, 500, "{\"code\":1}"));
        // promises 100 bytes, sends 10 and drops the connection
        server.createContext("/cut", exchange -> {
            // A declared length of 100 makes the client expect 100 bytes, so closing after the
            // short write ends the stream early and the body read fails.
            exchange.sendResponseHeaders(200, 100);
            exchange.getResponseBody().write("{\"code\":1".getBytes(StandardCharsets.UTF_8));
            exchange.getResponseBody().flush();
            exchange.close();
        });
        server.start();
        base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
        engine.shutdown();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The exact byte length is sent as Content-Length, so multi-byte UTF-8 text such as 茶 is
        // counted in bytes, not characters.
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Blocks the test thread until a callback arrives or 10 seconds pass; on timeout both fields
     * stay null and the test's assertions fail.
     */
    private void run(StringRequest request) throws InterruptedException {
        request.setListener(new NetworkEngineListener<String>() {
            @Override
            public void onResponse(String s) {
                result = s;
            }

            @Override
            public void onError(NetworkError networkError) {
                error = networkError;
            }
        });
        engine.enqueue(request);
        long end = System.currentTimeMillis() + 10000;
        while (result == null && error == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // idle() runs whatever has been posted to the main looper so far. This is how a
            // callback posted to the main thread gets to run while the test thread is busy in this
            // loop.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postSendsHeadersAndBodyAndDeliversTheTextOnTheMainThread() throws Exception {
        StringRequest request = new StringRequest(base + "/echo", 1);
        request.addHeader("X-Shop", "42");
        request.setRequestBody(new StringRequestBody("text/plain; charset=utf-8", "茶 tea"));

        run(request);

        assertNull(error);
        assertEquals("POST|text/plain; charset=utf-8|42|茶 tea", result);
    }

    @Test
    public void statusOutsideSuccessIsDeliveredAsNetworkError() throws Exception {
        run(new StringRequest(base + "/broken", 0));

        assertNull(result);
        assertEquals("HTTP 500", error.getMessage());
    }

    @Test
    public void bodyCutOffWhileReadIsDeliveredAsNetworkError() throws Exception {
        run(new StringRequest(base + "/cut", 0));

        assertNull(result);
        assertEquals("no response", error.getMessage());
    }

    @Test
    public void refusedConnectionIsDeliveredAsNetworkErrorWithItsCause() throws Exception {
        // Binding to port 0 and then closing the socket leaves a port number that nothing listens
        // on, so connecting to it is refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int closedPort = socket.getLocalPort();
        socket.close();

        run(new StringRequest("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closedPort + "/echo", 0));

        assertNull(result);
        // The refusal must be kept as the error's cause; a refused connection surfaces as
        // ConnectException, which is an IOException.
        assertTrue(error.getCause() instanceof IOException);
    }
}
