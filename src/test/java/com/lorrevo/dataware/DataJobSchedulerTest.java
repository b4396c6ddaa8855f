/*
 * Runs DataJobScheduler end to end against a loopback HttpServer with four fixed routes, playing
 * the Android system's part by hand under Robolectric. setUp starts the server on a free port and
 * creates DataService, registering its binder so the scheduler's bind succeeds, then inits the
 * scheduler and idles the main looper. tearDown undoes these steps in reverse order. run schedules
 * a job whose callback writes the shared fields data, error and finished. It then loops, idling
 * the looper and starting each CallbackService asked for, until onFinish fires. Each test checks
 * those fields and, for /item, the query the server received.
 */
package com.lorrevo.dataware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.lorrevo.dataware.core.CallbackService;
import com.lorrevo.dataware.core.DataBatchJobInfo;
import com.lorrevo.dataware.core.DataCallback;
import com.lorrevo.dataware.core.DataError;
import com.lorrevo.dataware.core.DataJobInfo;
import com.lorrevo.dataware.core.DataService;
import com.lorrevo.dataware.core.IDataJobInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A job goes from the scheduler to DataService, over HTTP to a loopback server, back through
 * CallbackService and the scheduler's result receiver to the DataCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class DataJobSchedulerTest {
    /**
     * Target type for a job's parsed data; the tests expect its fields to be filled from the JSON
     * keys of the same names.
     */
    public static class Item {
        String name;
        int count;
    }

    /**
     * Fields named after the tags of the two batch jobs, so the merged result reads as one object
     * holding each result under its tag.
     */
    public static class Pair {
        Item first;
        Item second;
    }

    private HttpServer server;
    private String base;
    /**
     * Written by the /item handler on the server's thread and read after run returns.
     */
    private String lastQuery;
    private ServiceController<DataService> dataService;

    /**
     * Set by the callback in run; JUnit makes a new instance for each test, so they start empty
     * each time.
     */
    private Object data;
    private DataError error;
    private boolean finished;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; base below reads back the real one.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/item", exchange -> {
            lastQuery = exchange.getRequestURI().getRawQuery();
            // Code 10000 is the code the success test gets data back with; /denied answers 40001,
            // which the tests expect as a DataError.
            reply(exchange, 200, "{\"code\":10000,\"msg\":\"ok\",\"data\":{\"name\":\"tea\",\"count\":2}}");
        });
        server.createContext("/other", exchange -> reply(exchange, 200, "{\"code\":10000,\"msg\":\"ok\",\"data\":{\"name\":\"cup\",\"count\":5}}"));
        server.createContext("/denied", exchange -> reply(exchange, 200, "{\"code\":40001,\"msg\":\"out of stock\"}"));
        // The 404 body is plain text; the test expects the error message to be the status reason,
        // not this body.
        server.createContext("/gone", exchange -> reply(exchange, 404, "nothing"));
        server.start();
        base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();

        // what the system does for bindService: create DataService and hand its binder to the scheduler
        Application app = RuntimeEnvironment.getApplication();
        dataService = Robolectric.buildService(DataService.class).create();
        // Stands in for the system's bind: a bind to DataService gets this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DataService.class), dataService.get().onBind(new Intent()));
        DataJobScheduler.init(app);
        // Idling lets the bind's connection callback run before any job is scheduled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        DataJobScheduler.release();
        dataService.destroy();
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length is sent up front, and closing the body completes the exchange.
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Schedules the job and plays the system's part: each startService of CallbackService is
     * started, until the callback has finished.
     */
    private int run(IDataJobInfo info) throws InterruptedException {
        // Stays -1 until onSuccess or onError runs; it is then checked against the id schedule
        // returned.
        final int[] deliveredId = {-1};
        int id = DataJobScheduler.getInstance().schedule(info, new DataCallback<Object>() {
            @Override
            public void onSuccess(String tag, int jobId, Object result) {
                data = result;
                deliveredId[0] = jobId;
            }

            @Override
            public void onError(String tag, int jobId, DataError dataError) {
                error = dataError;
                deliveredId[0] = jobId;
            }

            @Override
            public void onFinish(String tag, int jobId) {
                finished = true;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // A 10 second deadline keeps a job that never finishes from hanging the test.
        long end = System.currentTimeMillis() + 10000;
        while (!finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && CallbackService.class.getName().equals(started.getComponent().getClassName())) {
                // The service is built with the started Intent, so it gets that Intent's extras,
                // then runs one start command with flags 0 and start id 1.
                Robolectric.buildService(CallbackService.class, started).create().startCommand(0, 1);
            }
            // The short sleep gives the HTTP work on other threads time between looper idles.
            Thread.sleep(10);
        }
        assertTrue("job " + id + " never finished", finished);
        assertEquals(id, deliveredId[0]);
        return id;
    }

    @Test
    public void signedGetJobDeliversTheParsedDataToTheCallback() throws Exception {
        // Besides the item_id param given here, the query must carry api_sign and plat=android,
        // which the job adds on its own.
        run(new DataJobInfo.Builder(base + "/item").addParam("item_id", 7).setClazz(Item.class).build());

        assertNull(error);
        Item item = (Item) data;
        assertEquals("tea", item.name);
        assertEquals(2, item.count);
        assertTrue(lastQuery, lastQuery.contains("item_id=7"));
        assertTrue(lastQuery, lastQuery.contains("api_sign="));
        assertTrue(lastQuery, lastQuery.contains("plat=android"));
    }

    @Test
    public void businessCodeOtherThanSuccessBecomesDataError() throws Exception {
        // The server answers HTTP 200 but with code 40001, so the failure comes from the body's
        // code and msg.
        run(new DataJobInfo.Builder(base + "/denied").setMethod(2).setClazz(Item.class).build());

        assertNull(data);
        assertEquals(40001, error.code);
        assertEquals("out of stock", error.message);
    }

    @Test
    public void httpFailureBecomesDataErrorWithTheStatus() throws Exception {
        run(new DataJobInfo.Builder(base + "/gone").setClazz(Item.class).build());

        assertNull(data);
        assertEquals(404, error.code);
        // "Not Found" is the standard HTTP reason phrase for 404.
        assertEquals("Not Found", error.message);
    }

    @Test
    public void batchJobMergesTheResultsUnderTheirTags() throws Exception {
        // Only the batch sets a class; the two results are merged into one Pair under their tags.
        run(new DataBatchJobInfo.Builder()
                .addInfo(new DataJobInfo.Builder(base + "/item").setTag("first").build())
                .addInfo(new DataJobInfo.Builder(base + "/other").setTag("second").build())
                .setClazz(Pair.class)
                .build());

        assertNull(error);
        Pair pair = (Pair) data;
        assertEquals("tea", pair.first.name);
        assertEquals(5, pair.second.count);
    }
}
