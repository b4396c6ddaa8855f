package com.lorrevo.mobile.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.DeviceMedia;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.TopBarActivity;
import com.lorrevo.mobile.activity.scanner.ScannerDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job #65: a code picked from the gallery (decoded by zxing) or typed opens the product it names. */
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

    private static Activity openScanner() {
        Activity capture = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class));
        AppDriver.pump(300);
        return capture;
    }

    private static Activity typeCode(Activity capture, String code) {
        capture.findViewById(R.id.capture_input_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText(code);
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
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
        capture.findViewById(R.id.capture_input_btn).performClick();
        Dialog empty = ShadowDialog.getLatestDialog();
        empty.findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(empty.isShowing());
        assertEquals(capture.getString(R.string.scanner_input_empty_prompt), ShadowToast.getTextOfLatestToast());
        empty.findViewById(R.id.dialog_cancel_btn).performClick();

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
