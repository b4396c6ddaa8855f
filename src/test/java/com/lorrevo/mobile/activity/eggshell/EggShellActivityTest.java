/*
 * Robolectric test that taps the hot-words title on the search screen four times and checks
 * nothing opens. A fifth tap opens the debug page, whose log export must then write the file named
 * in the success toast.
 */
package com.lorrevo.mobile.activity.eggshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Five quick taps on the search screen's hot-words title open the hidden debug page,
 * whose "export logs" copies the log database to external storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class EggShellActivityTest {

    @Test
    public void fiveQuickTapsOpenTheEggShellWhichExportsTheLogs() {
        Activity search = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        View title = search.findViewById(R.id.hot_title);
        for (int i = 0; i < 4; i++) {
            AppDriver.tap(title);
        }
        // No activity has started after four taps; the fifth tap, in the same run, is the one that
        // must open the page.
        assertNull("four taps are not enough", AppDriver.nextStarted(search));
        AppDriver.tap(title);
        Activity egg = AppDriver.follow(search, 2000);
        assertEquals(EggShellActivity.class, egg.getClass());

        AppDriver.tap(egg.findViewById(R.id.export_log_tv));

        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("导出日志成功"));
        // The path is the part of the toast after the full-width colon; with no colon, indexOf
        // gives -1 and the whole toast is used.
        File exported = new File(toast.substring(toast.indexOf('：') + 1));
        // The exported file must be non-empty and sit directly in the external storage directory.
        assertTrue(exported.getPath(), exported.length() > 0
                && exported.getParentFile().equals(Environment.getExternalStorageDirectory()));
    }
}
