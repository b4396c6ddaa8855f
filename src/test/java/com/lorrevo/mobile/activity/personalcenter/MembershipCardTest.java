/*
 * Tests the membership card list and each card's page for seed users, checking the screens against
 * the member_cards rows of the local backend. openCardList goes from the personal center to the
 * list. openCard waits for a view whose text holds a card number and opens that card's page. Card
 * numbers are matched after removing spaces, so a number shown with spacing still matches. The
 * tests cover the QR code on a card's page, a new default card moving into the list's header, and
 * cycling a card's background.
 */
package com.lorrevo.mobile.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.binding.card.BindingMembershipCardListActivity;
import com.lorrevo.mobile.activity.binding.card.BindingMembershipCardResultActivity;
import com.lorrevo.mobile.fragment.home.PersonCenterFramentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MembershipCardTest {

    private static Activity openCardList(String mobile) {
        Activity main = PersonCenterFramentTest.openPersonalCenter(mobile);
        AppDriver.tap(main.findViewById(R.id.pc_membership_card));
        Activity cards = AppDriver.launch(AppDriver.nextStarted(main));
        // The instanceof check fails early if the tapped entry opens some other screen.
        assertTrue(cards instanceof BindingMembershipCardListActivity);
        return cards;
    }

    /** Taps the card of that number in the list (the header card or one of the grid) and opens its page. */
    private static Activity openCard(Activity cards, String number) {
        View[] card = new View[1];
        // The whole window is searched, so the header card and the grid's cards match alike;
        // whichever view AppDriver.find returns first is tapped.
        assertTrue(AppDriver.waitUntil(() -> (card[0] = find(cards.getWindow().getDecorView(), number)) != null, 20000));
        AppDriver.tap(card[0]);
        Activity page = AppDriver.launch(AppDriver.nextStarted(cards));
        assertTrue(page instanceof BindingMembershipCardResultActivity);
        return page;
    }

    @Test
    public void showsTheUsersBoundCard() {
        Activity cards = openCardList("13800000001");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(cards).stream().anyMatch(t -> t.replace(" ", "").contains("880000001001")), 20000));
    }

    /** The card's page shows the QR code the server issued for it just now. */
    @Test
    public void theCardsPageShowsItsCurrentQrCode() throws Exception {
        Activity page = openCard(openCardList("13800000002"), "880000002001");
        ImageView code = page.findViewById(R.id.binding_membership_code);
        // The code image is set later, so the test waits until the ImageView holds a
        // BitmapDrawable before reading its bitmap.
        assertTrue(AppDriver.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable, 20000));
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, so a 300 by 300 bitmap needs 90000
        // entries. That array feeds ZXing's luminance source, HybridBinarizer and QRCodeReader,
        // which recover the encoded text.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text must start with the card number and also equal that card's qr_code
        // column exactly, so a stale code fails.
        assertTrue(text.startsWith("880000002001"));
        assertEquals(Backend.row("member_cards", "member_card", "880000002001").get("qr_code").getAsString(), text);
    }

    @Test
    public void aCardSetAsDefaultBecomesTheListsHeaderCard() {
        Activity cards = openCardList("13800000001");
        Activity page = openCard(cards, "880000001003");
        View setDefault = page.findViewById(R.id.binding_membership_set_common_tv);
        // The test waits until the set-default control is shown before tapping it.
        assertTrue(AppDriver.waitUntil(() -> setDefault.getVisibility() == View.VISIBLE, 20000));
        AppDriver.tap(setDefault);
        // The confirmation is a platform AlertDialog, cast so that its positive button can be
        // tapped.
        AppDriver.tap(((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The control turning GONE marks the change as accepted. The list activity, still alive
        // beneath the page, must then show the number in its header text.
        assertTrue(AppDriver.waitUntil(() -> setDefault.getVisibility() == View.GONE, 20000));
        TextView header = cards.findViewById(R.id.binding_membership_common_integral);
        assertTrue(AppDriver.waitUntil(() -> header.getText().toString().replace(" ", "").contains("880000001003"), 20000));
    }

    /** Each tap on "change" gives the card the next background of the server's list. */
    @Test
    public void changingTheBackgroundCyclesThroughTheServersList() {
        Activity page = openCard(openCardList("13800000002"), "880000002001");
        String done = page.getString(R.string.binding_membership_change_card_bg_success);
        AppDriver.tap(page.findViewById(R.id.tv_change));
        assertTrue(AppDriver.waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), 20000));
        // The backend row is polled because its update may land after the toast has shown.
        assertTrue(AppDriver.waitUntil(() -> background("880000002001").endsWith("/bg_blue.png"), 20000));
        // Clearing the toasts stops the second wait from passing on the first tap's toast; the
        // second tap must then move the background from bg_blue to bg_gold.
        ShadowToast.reset();
        AppDriver.tap(page.findViewById(R.id.tv_change));
        assertTrue(AppDriver.waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertTrue(background("880000002001").endsWith("/bg_gold.png"));
    }

    private static String background(String number) {
        // Reads image_url from the member_cards row whose member_card column equals the number.
        return Backend.row("member_cards", "member_card", number).get("image_url").getAsString();
    }

    private static View find(View view, String text) {
        return AppDriver.find(view, t -> t.replace(" ", "").contains(text));
    }
}
