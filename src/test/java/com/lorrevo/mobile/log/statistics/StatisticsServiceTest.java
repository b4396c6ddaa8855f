package com.lorrevo.mobile.log.statistics;

import static org.junit.Assert.assertTrue;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.utils.FileUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Job #16: each page the user opens is logged as a visit event, which the background writer
 * keeps in its event file for the upload (the log host itself is out of reach here).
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
    public void openingTheHomeStoresItsVisitEventForUpload() {
        AppDriver.launch(MainActivity.class);
        assertTrue(AppDriver.waitUntil(() -> {
            for (JSONObject event : stored()) {
                if ("MainPage".equals(event.optString("page")) && "visit".equals(event.optString("action"))
                        && event.optLong("visit_time") > 0) {
                    return true;
                }
            }
            return false;
        }, 8000));
    }

    /** The events in the writer's files (the one being filled and the one waiting for upload). */
    private static List<JSONObject> stored() {
        List<JSONObject> events = new ArrayList<>();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        for (File file : new File[]{new File(dir, ".cm_stat5"), new File(dir, ".cm_stat5.sdi")}) {
            if (!file.exists()) {
                continue;
            }
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                int size = in.readInt() - 4;
                byte[] block;
                while (size > 0 && (block = FileUtils.readByteArray(in)) != null) {
                    DataInputStream entries = new DataInputStream(new ByteArrayInputStream(block));
                    for (String entry; (entry = FileUtils.readNullableUTF(entries)) != null; ) {
                        events.add(new JSONObject(entry));
                    }
                    size -= 4 + block.length;
                }
            } catch (Exception e) {
                // being written: read again on the next round
            }
        }
        return events;
    }
}
