package com.lorrevo.mobile.log.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Each page the user opens is logged as a visit event, which the background writer
 * keeps in its event file and uploads to the log host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class StatisticsServiceTest {

    /** A new process: the writer of an earlier test's app is not this app's. */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        for (String name : new String[]{"instance", "started"}) {
            java.lang.reflect.Field field = StatisticsService.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, "started".equals(name) ? (Object) false : null);
        }
    }

    @Test
    public void openingTheHomeUploadsItsVisitEventToTheLogHost() {
        long start = System.currentTimeMillis();
        AppDriver.launch(MainActivity.class);
        assertTrue(AppDriver.waitUntil(() -> {
            for (JsonObject event : Backend.rows("app_events")) {
                if ("MainPage".equals(event.get("page").getAsString()) && "visit".equals(event.get("action").getAsString())
                        && event.get("visit_time").getAsLong() >= start) {
                    return true;
                }
            }
            return false;
        }, 10000));
        // Only a batch the log host took is dropped from the device.
        File pending = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".cm_stat5.sdi");
        assertTrue(AppDriver.waitUntil(() -> !pending.exists(), 3000));
        assertFalse(pending.exists());
    }

    /** A run killed while writing its events left a batch file whose header counts no events. */
    @Test
    public void visitsStillReachTheLogHostAfterABatchFileWithNoEvents() throws IOException {
        File pending = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".cm_stat5.sdi");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(pending))) {
            out.writeInt(0);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, 0).edit()
                .putInt("key_state_time", 1000).commit();
        long start = System.currentTimeMillis();
        AppDriver.launch(MainActivity.class);
        assertTrue(AppDriver.waitUntil(() -> {
            for (JsonObject event : Backend.rows("app_events")) {
                if ("MainPage".equals(event.get("page").getAsString()) && event.get("visit_time").getAsLong() >= start) {
                    return true;
                }
            }
            return false;
        }, 10000));
    }
}
