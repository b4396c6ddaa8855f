package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorbefen.mall.MallSupport;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The mall scanner (home scan button): a code picked from the gallery shows its text or opens its link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    private static Activity openScanner() {
        Activity mall = MallSupport.openMall("index");
        mall.findViewById(R.id.home_scan).performClick();
        Activity capture = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(capture instanceof CaptureActivity);
        // the system creates the preview's surface once the window shows: the camera opens
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        AppDriver.pump(300);
        return capture;
    }

    @Test
    public void aCodeFromTheGalleryShowsItsTextAndALinkOpensItsPage() throws Exception {
        Activity capture = openScanner();
        pick(capture, qrImage("LOT-2027-0042"));
        Activity result = AppDriver.follow(capture, 5000);
        assertTrue(result instanceof ScannerResultActivity);
        assertTrue(MallSupport.shows(result, "LOT-2027-0042"));

        String host = capture.getString(R.string.host);
        pick(capture, qrImage("http://" + host + "/list.html?category_id=11"));
        Intent page = null;
        for (int i = 0; i < 50 && page == null; i++) {
            AppDriver.pump(100);
            page = AppDriver.nextStarted(capture);
        }
        assertEquals(SimpleFragmentActivity.class.getName(), page.getComponent().getClassName());
        Activity list = AppDriver.launch(page);
        assertTrue(MallSupport.showsSoon(list, "玻尿酸精华液"));
        assertTrue(MallSupport.shows(list, "补水保湿面膜"));
        assertFalse(MallSupport.shows(list, "氨基酸洁面乳"));
    }

    @Test
    public void aPictureWithoutACodeSaysSo() throws Exception {
        Activity capture = openScanner();
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pick(capture, write(blank));
        assertTrue(AppDriver.waitUntil(() -> "哎呀~ 眼睛看花了".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(null, AppDriver.nextStarted(capture));
    }

    /** The user taps "from the gallery" and picks this file. */
    private static void pick(Activity capture, File image) {
        capture.findViewById(R.id.scanner_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(pick.intent, shadowOf(capture).getNextStartedActivity());
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    private static File qrImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return write(bitmap);
    }

    private static File write(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("scan", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
