package com.lorrevo.mobile.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.DeviceMedia;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.TopBarActivity;
import com.lorrevo.mobile.activity.order.Screens;
import com.lorrevo.mobile.activity.scanner.ScannerDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A code picked from the gallery (decoded by zxing) or typed opens the product it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    @Before
    public void atPeoplesSquare() {
        System.setProperty("stubs.location", "31.2310,121.4740,上海市");
    }

    @After
    public void noLocation() {
        System.clearProperty("stubs.location");
    }

    /** The home's scan button, from the app's start. */
    private static Activity openScanner() {
        Activity main = Screens.home();
        Activity capture = Screens.open(main, R.id.sweep_iv);
        assertEquals(CaptureActivity.class, capture.getClass());
        AppDriver.pump(300);
        return capture;
    }

    /** The "type the code" button, then the code typed and confirmed: the screen that follows. */
    private static Activity typeCode(Activity capture, String code) {
        AppDriver.tap(capture.findViewById(R.id.capture_input_btn));
        AppDriver.type((EditText) Screens.inWindows(R.id.dialog_input), code);
        AppDriver.tap(Screens.inWindows(R.id.dialog_ok_btn));
        return AppDriver.follow(capture, 5000);
    }

    /**
     * One session at the scanner's "type the code" button: an empty code is refused on the spot,
     * an unknown one ends on the not-found screen, a known one opens the product with the nearest
     * store's promotion.
     */
    @Test
    public void typedCodeOpensTheProductWithTheNearestStorePromotion() {
        Activity capture = openScanner();
        AppDriver.tap(capture.findViewById(R.id.capture_input_btn));
        Dialog empty = ShadowDialog.getLatestDialog();
        AppDriver.tap(Screens.inWindows(R.id.dialog_ok_btn));
        assertTrue(empty.isShowing());
        assertEquals(capture.getString(R.string.scanner_input_empty_prompt), ShadowToast.getTextOfLatestToast());
        AppDriver.tap(Screens.inWindows(R.id.dialog_cancel_btn));
        assertFalse(empty.isShowing());

        assertEquals(ScannerDialogActivity.class, typeCode(capture, "1234567890128").getClass());

        Activity product = typeCode(capture, "6901234567892");
        assertEquals(TopBarActivity.class, product.getClass());
        List<String> texts = AppDriver.screenTexts(product);
        assertTrue(texts.toString(), texts.contains("补水保湿面膜"));
        assertTrue(texts.toString(), texts.contains("¥99.00"));
        assertTrue(texts.toString(), texts.contains("人民广场店"));
        assertTrue(texts.toString(), texts.contains("满100减20"));
    }

    /** A picture without a code says so; one with the product's code opens the product. */
    @Test
    public void pickedImageIsDecodedAndOpensTheProduct() throws Exception {
        Activity capture = openScanner();
        DeviceMedia.pick(capture, R.id.iv_location_image, DeviceMedia.blankImage());
        assertTrue(AppDriver.waitUntil(() -> capture.getString(R.string.scanner_no_code).equals(ShadowToast.getTextOfLatestToast()), 5000));

        DeviceMedia.pick(capture, R.id.iv_location_image, DeviceMedia.qrImage("6901234567892"));
        Activity product = AppDriver.follow(capture, 5000);

        assertEquals(TopBarActivity.class, product.getClass());
        assertTrue(AppDriver.screenTexts(product).contains("补水保湿面膜"));
    }
}
