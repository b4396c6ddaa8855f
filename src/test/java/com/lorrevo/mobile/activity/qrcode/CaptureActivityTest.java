package com.lorrevo.mobile.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorrevo.mobile.AppDriver;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Job #65: a code scanned, picked from the gallery or typed opens the product it names. */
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

}
