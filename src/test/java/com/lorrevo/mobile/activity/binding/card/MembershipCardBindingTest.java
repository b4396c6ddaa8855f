/*
 * Tests for adding a membership card from the card list, by number, by scanned barcode or by
 * phone, and for buying one. openCardList and chooseBindWay walk from the personal center to the
 * card list, then through its add popup to the chosen screen. manualInput fills the number dialog.
 * assertOpensCard checks that a bind ends with the success toast and starts the result screen for
 * that card. The scan test makes the preview surface report itself created so the scanner opens
 * its camera, reads the private camera by reflection, and pushes a frame built by frameShowing
 * through the camera's preview callback. The phone test reads the SMS code from
 * Backend.lastSmsCode. The buy test keeps tapping until the button starts a page.
 */
package com.lorrevo.mobile.activity.binding.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelia.lib.business.user.bindingcard.MembershipCardBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.fragment.home.PersonCenterFramentTest;
import com.lorrevo.mobile.scanner.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Adding a membership card from the card list (by number, scanned barcode or phone) and buying one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MembershipCardBindingTest {

    /** Personal center → "membership card": the list of the user's cards. */
    static Activity openCardList(String mobile) {
        // Logs the given number in and opens the personal center, whose membership-card item
        // starts the list screen.
        Activity main = PersonCenterFramentTest.openPersonalCenter(mobile);
        AppDriver.tap(main.findViewById(R.id.pc_membership_card));
        Activity list = AppDriver.launch(AppDriver.nextStarted(main));
        assertTrue(list instanceof BindingMembershipCardListActivity);
        return list;
    }

    /** "Add a card", then one of the ways the popup offers (R.id.tv_number or R.id.tv_phone). */
    private static Activity chooseBindWay(Activity list, int way) {
        AppDriver.tap(list.findViewById(R.id.binding_membership_add_card));
        // way is a view id inside the popup's content; the popup is found as the application's
        // latest popup window.
        AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(way));
        return AppDriver.launch(AppDriver.nextStarted(list));
    }

    /**
     * Returns the input dialog so a test can retype into it after a refusal.
     */
    private static Dialog manualInput(Activity bind, String number, String password) {
        AppDriver.tap(bind.findViewById(R.id.binding_membership_content_manual_input));
        // Tapping manual input shows this dialog, which is then the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.type(dialog.findViewById(R.id.binding_membership_card), number);
        AppDriver.type(dialog.findViewById(R.id.binding_membership_pass), password);
        AppDriver.tap(dialog.findViewById(R.id.right_btn));
        return dialog;
    }

    private static boolean listShows(Activity list, String number) {
        // Spaces are dropped before matching because a card number may be shown grouped, as "8800
        // 0000 2003" is on the scan result. After removal, "8800 0000 2002" matches
        // "880000002002".
        return AppDriver.screenTexts(list).stream().anyMatch(t -> t.replace(" ", "").contains(number));
    }

    private static void assertOpensCard(Activity bind, String number) {
        // A successful bind finishes the bind screen; the toast and the started result screen are
        // checked only after that.
        assertTrue(AppDriver.waitUntil(bind::isFinishing, 20000));
        assertEquals(bind.getString(R.string.binding_membership_card_success), ShadowToast.getTextOfLatestToast());
        Intent result = AppDriver.nextStarted(bind);
        assertEquals(BindingMembershipCardResultActivity.class.getName(), result.getComponent().getClassName());
        // The card bean holds the number as a long, so the string is parsed before comparing:
        // "880000002002" becomes 880000002002L.
        assertEquals(Long.parseLong(number), ((MembershipCardBean) result.getSerializableExtra("commonCardBean")).getMember_card());
    }

    @Test
    public void bindsACardByItsNumberAndPassword() {
        // Account 13800000002 with a card number and password the backend accepts for binding.
        Activity list = openCardList("13800000002");
        Activity bind = chooseBindWay(list, R.id.tv_number);
        assertTrue(bind instanceof BindingMembershipCardActivity);
        manualInput(bind, "880000002002", "246810");
        assertOpensCard(bind, "880000002002");
        // The list has to show the new card once the bind screen is gone, not just the result
        // screen.
        assertTrue(AppDriver.waitUntil(() -> listShows(list, "880000002002"), 20000));
    }

    /** The dialog refuses an empty or short number itself; the server refuses a wrong password. */
    @Test
    public void anEmptyShortOrWrongCardNumberIsRefused() {
        Activity bind = chooseBindWay(openCardList("13800000002"), R.id.tv_number);
        Dialog dialog = manualInput(bind, "", "246810");
        // An empty number is refused in the dialog with the number prompt toast.
        assertEquals(bind.getString(R.string.binding_membership_card_number_toast), ShadowToast.getTextOfLatestToast());
        // Seven digits are refused by the dialog itself as an invalid number, and the dialog stays
        // open for another try.
        AppDriver.type(dialog.findViewById(R.id.binding_membership_card), "8800000");
        AppDriver.tap(dialog.findViewById(R.id.right_btn));
        assertEquals(bind.getString(R.string.binding_membership_card_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        AppDriver.type(dialog.findViewById(R.id.binding_membership_card), "880000002002");
        AppDriver.type(dialog.findViewById(R.id.binding_membership_pass), "000000");
        AppDriver.tap(dialog.findViewById(R.id.right_btn));
        // A valid-length number with a wrong password reaches the server. Its refusal text is
        // searched for in the latest dialog's view tree, since screenTexts takes an activity.
        assertTrue(AppDriver.waitUntil(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "卡号或密码错误"), 20000));
        // After the server's refusal the bind screen stays open.
        assertFalse(bind.isFinishing());
    }

    /** The camera frame holds the card's barcode ("991" + number); the user adds the password. */
    @Test
    public void bindsAScannedCard() throws Exception {
        Activity bind = chooseBindWay(openCardList("13800000002"), R.id.tv_number);
        SurfaceView preview = bind.findViewById(R.id.binding_membership_qr_code);
        // Calls surfaceCreated on each callback registered on the preview's holder, so the scanner
        // acts as if its surface were ready and opens the camera. The callbacks are copied to an
        // array before the loop.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(preview.getHolder());
        }
        // CameraManager keeps its camera in a private field named camera; getDeclaredField throws
        // if that field is missing.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.getInstance());
        assertNotNull(camera);
        // The barcode carries "991" followed by the card number, drawn at the camera's own
        // resolution.
        shadowOf(camera).invokePreviewCallback(frameShowing("991880000002003", CameraManager.getInstance().getCameraResolution()));
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.scan_code_result_number) != null, 20000));
        Dialog result = ShadowDialog.getLatestDialog();
        // The result dialog shows the number without the 991 prefix, grouped in fours:
        // "880000002003" becomes "8800 0000 2003".
        assertEquals("8800 0000 2003", ((TextView) result.findViewById(R.id.scan_code_result_number)).getText().toString());
        AppDriver.type(result.findViewById(R.id.binding_membership_pass), "112233");
        AppDriver.tap(result.findViewById(R.id.right_btn));
        assertOpensCard(bind, "880000002003");
    }

    @Test
    public void bindsTheCardsSoldToAPhone() {
        // Account 13800000001, to whose phone the card 880000001002 is sold.
        Activity list = openCardList("13800000001");
        Activity phone = chooseBindWay(list, R.id.tv_phone);
        assertTrue(phone instanceof BindingMembershipPhoneActivity);
        AppDriver.type(phone.findViewById(R.id.et_phone), "13800000001");
        AppDriver.tap(phone.findViewById(R.id.btn_code));
        // The backend records the code it sent, and the test polls for it rather than reading an
        // SMS.
        assertTrue(AppDriver.waitUntil(() -> Backend.lastSmsCode("13800000001") != null, 20000));
        // Once a code has been sent, the code button is disabled.
        assertTrue(AppDriver.waitUntil(() -> !phone.findViewById(R.id.btn_code).isEnabled(), 20000));
        AppDriver.type(phone.findViewById(R.id.et_sms_code), Backend.lastSmsCode("13800000001"));
        AppDriver.tap(phone.findViewById(R.id.btn_bind));
        assertTrue(AppDriver.waitUntil(phone::isFinishing, 20000));
        assertTrue(AppDriver.waitUntil(() -> listShows(list, "880000001002"), 20000));
    }

    @Test
    public void buyingAVirtualCardOpensTheShopsPage() {
        Activity list = openCardList("13800000001");
        // A one-element array lets the polling lambda keep the started intent.
        Intent[] next = new Intent[1];
        // The button acts once the page address has come with the list.
        assertTrue(AppDriver.waitUntil(() -> {
            // Tapped again on each poll, since a tap before the page address has arrived starts
            // nothing and nextStarted returns null.
            AppDriver.tap(list.findViewById(R.id.binding_membership_buy_card));
            next[0] = AppDriver.nextStarted(list);
            return next[0] != null;
        }, 20000));
        assertEquals(WebViewActivity.class.getName(), next[0].getComponent().getClassName());
        // The page is opened in WebViewActivity with the backend's base URL followed by the buy
        // path.
        assertEquals(Backend.baseUrl() + "/h5/membercard/buy.html", next[0].getStringExtra("url"));
    }

    /**
     * A Y800 camera frame (landscape, as the camera gives it) whose picture, turned upright as the
     * screen shows it, has the barcode in the middle.
     */
    private static byte[] frameShowing(String code, Point resolution) throws Exception {
        // The frame is landscape, so resolution.x is its width and resolution.y its height.
        int width = resolution.x;
        int height = resolution.y;
        // Upright: height columns, width rows.
        BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, height * 3 / 4, 60);
        // Centres the barcode in the upright picture. With a height of 480 and a barcode 360 wide,
        // left = (480 - 360) / 2 = 60.
        int left = (height - bars.getWidth()) / 2;
        int top = (width - bars.getHeight()) / 2;
        // Y800 holds one luminance byte per pixel, row after row, so pixel (x, y) is at x + y *
        // width.
        byte[] frame = new byte[width * height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Turns the upright picture into the landscape frame: frame pixel (x, y) takes
                // upright column height - 1 - y and row x. With a height of 480, frame row 0
                // becomes upright column 479, the right edge.
                int column = height - 1 - y;
                int row = x;
                boolean black = column >= left && column < left + bars.getWidth() && row >= top && row < top + bars.getHeight()
                        && bars.get(column - left, row - top);
                // Black bars are 0 and everything else is 255, which the byte cast stores as -1.
                frame[x + y * width] = (byte) (black ? 0 : 255);
            }
        }
        return frame;
    }

    /**
     * Searches the view tree depth first and stops at the first TextView whose text contains the
     * given text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
