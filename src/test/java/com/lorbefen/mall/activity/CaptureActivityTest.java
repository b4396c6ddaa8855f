/*
 * Tests the mall scanner by feeding it pictures through its album button instead of the camera. A
 * code holding plain text opens the result page, a link on the app's own host opens a category
 * list inside the app, and a picture without a code gives a toast and opens nothing. openScanner
 * raises the preview surface's creation by hand so the camera side runs as it would once the
 * window shows. The second test picks from the album without that step, while the camera is not
 * open yet. Decoding takes time, so each test pumps the main loop before reading a started intent
 * or a toast.
 */
package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.DeviceMedia;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * The mall scanner (home scan button): a code picked from the gallery shows its text or opens its
 * link; its back, torch and album controls carry their words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    private static Activity openScanner() {
        Activity mall = MallSupport.openMall("index");
        Activity capture = MallSupport.tapOpens(mall, mall.findViewById(R.id.home_scan), CaptureActivity.class);
        // the system creates the preview's surface once the window shows: the camera opens
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        // Robolectric's fake holder never reports the surface as created by itself, so every
        // registered callback is called here as the system would.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Gives the camera opening 300 ms of main-loop time before a test uses the screen.
        AppDriver.pump(300);
        return capture;
    }

    @Test
    public void aCodeFromTheGalleryShowsItsTextAndALinkOpensItsPage() throws Exception {
        Activity capture = openScanner();
        View screen = capture.getWindow().getDecorView();
        for (String word : new String[]{"返回", "手电筒", "相册"}) {
            // Each control must be found by its words and also laid out with a width above zero.
            assertTrue(word, AppDriver.shown(screen, word) != null && AppDriver.shown(screen, word).getWidth() > 0);
        }
        DeviceMedia.pick(capture, R.id.scanner_image, DeviceMedia.qrImage("LOT-2027-0042"));
        Activity result = AppDriver.follow(capture, 5000);
        assertTrue(result instanceof ScannerResultActivity);
        assertTrue(MallSupport.shows(result, "LOT-2027-0042"));

        // The link is built on the app's own host string, which is what leads the scanner to open
        // an in-app list page.
        String host = capture.getString(R.string.host);
        DeviceMedia.pick(capture, R.id.scanner_image, DeviceMedia.qrImage("http://" + host + "/list.html?category_id=11"));
        Intent page = null;
        // Polls up to 50 times at 100 ms, about five seconds, for the started intent; if none
        // starts, page stays null.
        for (int i = 0; i < 50 && page == null; i++) {
            AppDriver.pump(100);
            page = AppDriver.nextStarted(capture);
        }
        assertEquals(SimpleFragmentActivity.class.getName(), page.getComponent().getClassName());
        Activity list = AppDriver.launch(page);
        assertTrue(MallSupport.showsSoon(list, "玻尿酸精华液"));
        assertTrue(MallSupport.shows(list, "补水保湿面膜"));
        // Category 11 lists the two skin-care goods but not 氨基酸洁面乳.
        assertFalse(MallSupport.shows(list, "氨基酸洁面乳"));
    }

    /** The album is used before the preview's surface came up (the camera not open yet). */
    @Test
    public void aCodeFromTheGalleryBeforeThePreviewShowsItsText() throws Exception {
        Activity mall = MallSupport.openMall("index");
        Activity capture = MallSupport.tapOpens(mall, mall.findViewById(R.id.home_scan), CaptureActivity.class);
        DeviceMedia.pick(capture, R.id.scanner_image, DeviceMedia.qrImage("LOT-2027-0042"));
        Activity result = AppDriver.follow(capture, 5000);
        assertTrue(result instanceof ScannerResultActivity);
        assertTrue(MallSupport.shows(result, "LOT-2027-0042"));
        AppDriver.pump(1500);
        // After the result page opens and 1.5 seconds pass, the scanner is still open rather than
        // finishing.
        assertFalse(capture.isFinishing());
    }

    @Test
    public void aPictureWithoutACodeSaysSo() throws Exception {
        Activity capture = openScanner();
        DeviceMedia.pick(capture, R.id.scanner_image, DeviceMedia.blankImage());
        assertTrue(AppDriver.waitUntil(() -> "哎呀~ 眼睛看花了".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A picture without a code starts no activity; only the toast answers it.
        assertEquals(null, AppDriver.nextStarted(capture));
    }
}
