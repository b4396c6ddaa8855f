/*
 * Checks that log calls end up as rows in a SQLite table and that an exported copy of that
 * database can be read back. The test starts the helper and waits for its worker handler. It then
 * logs an info line, an error with a stack trace and a direct error write. A marker posted on the
 * same handler means the queued writes have finished before release and export. Finally it opens
 * the exported log.db read-only and checks the three rows.
 */
package com.lorrevo.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LogHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void logsAreStoredInTheDatabaseAndExportedCopyReadsBack() throws Exception {
        // The process-wide default handler is restored in the finally block, so this test leaves
        // it as it found it.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Application app = RuntimeEnvironment.getApplication();
        try {
            LogHelper.init(app, false);
            LogHelper helper = LogHelper.getInstance();
            long end = System.currentTimeMillis() + 5000;
            // The handler may still be null right after init, so the loop polls every 5 ms for up
            // to 5 s before anything is posted to it.
            while (helper.handler == null && System.currentTimeMillis() < end) {
                Thread.sleep(5);
            }

            assertEquals(0, Log.info("Cart", "opened"));
            Log.errorWithTrace("Cart", "failed", new IllegalStateException("no stock"));
            assertTrue(Log.writeError("Crash", "boom", true) > 0);
            // the worker runs its queue in order: once this has run, both queued rows are in
            CountDownLatch written = new CountDownLatch(1);
            helper.handler.post(written::countDown);
            assertTrue(written.await(5, TimeUnit.SECONDS));
            helper.release();

            File dir = new File(folder.getRoot(), "export");
            assertTrue(helper.exportDatabase(dir.getPath()));
            SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(dir, "log.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // Sorting by tag and then _id gives a fixed order: "Cart"/"opened", then
            // "Cart"/"failed", then "Crash". That order holds whatever order the rows were written
            // in.
            Cursor cursor = db.rawQuery("SELECT buff_id, priority, tag, message FROM log ORDER BY tag, _id", null);
            assertEquals(3, cursor.getCount());
            cursor.moveToNext();
            assertEquals(android.util.Log.INFO, cursor.getInt(1));
            assertEquals("opened", cursor.getString(3));
            cursor.moveToNext();
            assertEquals(android.util.Log.ERROR, cursor.getInt(1));
            // Only the prefix is checked: the message text, a newline, then the exception's first
            // trace line; the frames after it vary.
            assertTrue(cursor.getString(3), cursor.getString(3).startsWith("failed\njava.lang.IllegalStateException: no stock"));
            cursor.moveToNext();
            assertEquals(0, cursor.getInt(0));
            assertEquals("Crash", cursor.getString(2));
            assertEquals("boom", cursor.getString(3));
            cursor.close();
            db.close();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
