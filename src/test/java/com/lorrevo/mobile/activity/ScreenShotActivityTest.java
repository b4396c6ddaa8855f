/*
 * Tests follow a screenshot through the app under Robolectric. takeScreenshot takes the screenshot
 * service the application started off the queue, then creates and starts it. It then writes a real
 * PNG, records it in DeviceMedia with a taken-at time, and sends the media store's change notice.
 * The first test waits for the share screen's start, registers a QQ package, launches the screen
 * and taps the QQ share. The second test shows that an old timestamp starts nothing and that a
 * fresh row does. Each test calls takeScreenshot before checking for started activities, because
 * the service is only created there.
 */
package com.lorrevo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.DeviceMedia;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.bg.service.ScreenShotService;
import com.lorrevo.mobile.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The service the app starts watches the media store; a fresh screenshot opens the
 * share screen with it, and sharing it to QQ closes the screen with the share's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ScreenShotActivityTest {

    @Test
    public void aNewScreenshotOpensTheShareScreenWhichSharesItToQq() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        takeScreenshot(System.currentTimeMillis());

        Intent[] open = new Intent[1];
        // The lambda keeps the intent that ended the wait. getNextStartedActivity takes it off the
        // queue, so polling a second time would not find it again.
        assertTrue(AppDriver.waitUntil(() -> (open[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
        assertEquals(ScreenShotActivity.class.getName(), open[0].getComponent().getClassName());
        // Only the suffix is checked, because the prefix comes from Environment's public Pictures
        // directory under Robolectric.
        assertTrue(open[0].getStringExtra("screen_shot_pic").endsWith("Screenshots/Screenshot_20240101-101010.png"));

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The package is registered before the screen is launched. The tap below then expects the
        // QQ share to succeed.
        shadowOf(app.getPackageManager()).installPackage(qq);
        Activity screen = AppDriver.launch(open[0]);
        assertNotNull("the screenshot is shown", ((ImageView) screen.findViewById(R.id.view_display)).getDrawable());
        // The screen sets this flag while it is showing a screenshot for sharing.
        assertTrue(PreferencesUtils.getBoolean(screen, "is_screenshot_sharing", false));

        AppDriver.tap(screen.findViewById(R.id.share_qq));
        AppDriver.pump(300);
        // The toast text is "QQ" followed by the share_success string.
        assertEquals("QQ" + screen.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aScreenshotOlderThanSixSecondsOpensNothing() throws Exception {
        // Ten seconds before now is past the six-second window, so this screenshot must be
        // ignored.
        DeviceMedia media = takeScreenshot(System.currentTimeMillis() - 10000);
        // The wait gives the service time to react before the test asserts that nothing started.
        AppDriver.pump(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // while one taken now does
        media.add(new File("/sdcard/Pictures/Screenshots/Screenshot_2.png"), System.currentTimeMillis());
        // The second row gets its own change notice, just as takeScreenshot sends one for the
        // first.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        assertTrue(AppDriver.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 3000));
    }

    /** The running screenshot service sees the user take a screenshot at this time. */
    private static DeviceMedia takeScreenshot(long takenAt) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The system creates the service the application started.
        Intent started;
        // Other services the application started are taken off the queue and skipped. If none is
        // ScreenShotService, started ends as null and the assertion below fails.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !ScreenShotService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("the application starts the screenshot service", started);
        // The service is started with flags 0 and startId 1.
        Robolectric.buildService(ScreenShotService.class, started).create().startCommand(0, 1);

        // The file, its media store row, the store's change notice.
        File shot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots/Screenshot_20240101-101010.png");
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // This writes a decodable 40x80 image, so the share screen has a real picture for its
            // ImageView. PNG ignores the quality value.
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DeviceMedia media = DeviceMedia.install();
        media.add(shot, takenAt);
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        return media;
    }
}
