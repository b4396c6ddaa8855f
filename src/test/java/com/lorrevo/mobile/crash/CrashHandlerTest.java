package com.lorrevo.mobile.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.utils.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A crash is written to the log folder with its stack trace; the next start uploads the
 * saved logs to the log host's trace route and clears them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class CrashHandlerTest {

    @Test
    public void aCrashIsSavedAndUploadedOnTheNextStart() throws Exception {
        File dir = new File(StorageUtil.getLogDir(RuntimeEnvironment.getApplication()));
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom in the background");
        });
        crashing.start();
        crashing.join();

        File[] saved = dir.listFiles((d, name) -> name.endsWith(".txt"));
        assertEquals(1, saved.length);
        String log = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("IllegalStateException: boom in the background") && log.contains("APP版本"));

        // The next start of the app (BaseApplication.onCreate sets the handler up again).
        CrashHandler.initialize(RuntimeEnvironment.getApplication());
        assertEquals(0, dir.listFiles((d, name) -> name.endsWith(".txt")).length);
        assertTrue(AppDriver.waitUntil(() -> {
            for (JsonObject trace : Backend.rows("app_traces")) {
                if (trace.get("text").getAsString().equals(log)) {
                    return true;
                }
            }
            return false;
        }, 5000));
    }
}
