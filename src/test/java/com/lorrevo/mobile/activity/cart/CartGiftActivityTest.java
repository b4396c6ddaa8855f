/*
 * Robolectric tests that drive the cart's two promotion choosers through the screens a user sees,
 * with AppDriver doing the taps, waits and launches. Each test signs in a new user, adds masks to
 * the cart, opens the cart and finds a promotion row by its text. openFromRow taps that row's
 * button and launches the chooser it starts, and line finds a product row inside the chooser.
 * After a chooser closes, a freshly opened cart or the settlement screen is read to check what the
 * choice changed.
 */
package com.lorrevo.mobile.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivityTest;
import com.lorrevo.mobile.activity.TogetherOrderActivityTest;
import com.lorrevo.mobile.activity.settlement.SettlementActivity;
import com.lorrevo.mobile.activity.settlement.SettlementActivityTest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Cart promotions: gifts chosen from the cart's gift row, exchange items bought at
 * their exchange price above the threshold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class CartGiftActivityTest {

    /**
     * Runs before every test, so each test begins after newUser has run.
     */
    @Before
    public void signIn() {
        TogetherOrderActivityTest.newUser();
    }

    /** The row of the chooser's list whose name (gifts carry a tag before it) holds this one. */
    public static View line(Activity chooser, String name) {
        RecyclerView list = (RecyclerView) chooser.findViewById(R.id.recyclerview);
        // Only the rows the list has attached as child views are searched, so a row that is not
        // laid out is not found. The first row whose name contains the text wins, which lets a
        // gift's tag before the name pass.
        for (int i = 0; i < list.getChildCount(); i++) {
            View nameView = list.getChildAt(i).findViewById(R.id.name_tv);
            if (nameView != null && ((TextView) nameView).getText().toString().contains(name)) {
                return list.getChildAt(i);
            }
        }
        // Callers either wait until this is non-null or use it at once, so a missing row fails the
        // test at that point.
        return null;
    }

    /** Taps the button of the cart's promotion row that shows this title and opens what it starts. */
    static Activity openFromRow(Activity cart, String title, Class<?> expected) {
        View row = CartActivityTest.rowOnScreen(cart, title);
        // The failure message holds the cart's screen texts, to show what the row title was
        // matched against.
        assertNotNull(AppDriver.screenTexts(cart).toString(), row);
        AppDriver.tap(row.findViewById(R.id.selected_btn));
        // The intent the cart started is checked before it is launched, so a button that opens the
        // wrong screen fails on the class name.
        Intent next = AppDriver.nextStarted(cart);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppDriver.launch(next);
    }

    @Test
    public void aGiftChosenInTheChooserShowsInTheCart() {
        CartActivityTest.addMaskToCart();
        Activity cart = CartActivityTest.openCart();
        Activity gifts = openFromRow(cart, "已满足【满99元赠好礼】，可选赠品", CartGiftActivity.class);
        // The chooser's list fills in after it opens, so the test waits for a row before tapping
        // it.
        assertTrue(AppDriver.waitUntil(() -> line(gifts, "氨基酸洁面乳") != null, 5000));

        AppDriver.tap(line(gifts, "氨基酸洁面乳").findViewById(R.id.cart_radio_layout));
        // One gift at most: a second one is refused.
        AppDriver.tap(line(gifts, "玻尿酸精华液").findViewById(R.id.cart_radio_layout));
        // The refusal shows as the latest toast: the gift_selected_max_tips text with the limit 1
        // filled in.
        assertEquals(String.format(gifts.getString(R.string.gift_selected_max_tips), "1"), ShadowToast.getTextOfLatestToast());
        AppDriver.tap(gifts.findViewById(R.id.ok_btn));
        assertTrue(AppDriver.waitUntil(gifts::isFinishing, 5000));

        // A new cart screen is opened to read the state the chooser left, instead of relying on
        // the earlier screen to refresh.
        Activity fresh = CartActivityTest.openCart();
        assertNotNull(CartActivityTest.rowOnScreen(fresh, "已选1件赠品"));
    }

    @Test
    public void anExchangeItemNeedsTheThresholdAndAddsItsPrice() {
        CartActivityTest.addMaskToCart();
        Activity cart = CartActivityTest.openCart();
        // 99.00 of 150: the exchange row offers no button, and the chooser refuses.
        View row = CartActivityTest.rowOnScreen(cart, "满150元加价换购，满150.00元可换购");
        assertNotNull(AppDriver.screenTexts(cart).toString(), row);
        // Invisible and gone both pass; only a visible button fails.
        assertFalse(row.findViewById(R.id.selected_btn).getVisibility() == View.VISIBLE);
        // With no button to tap, the exchange chooser is started directly and launched from the
        // intent it leaves on the cart.
        CartExchangeActivity.start(cart, "1", "701", 0);
        Activity refused = AppDriver.launch(AppDriver.nextStarted(cart));
        assertTrue(AppDriver.waitUntil(() -> line(refused, "氨基酸洁面乳") != null, 5000));
        AppDriver.tap(refused.findViewById(R.id.ok_btn));
        // The chooser still lists the item, but confirming while the cart is below the threshold
        // gives this toast.
        assertEquals("未满足换购金额", ShadowToast.getTextOfLatestToast());

        // A second mask brings the cart from 99.00 to 198.00, over the 150 threshold, so the row
        // now reads as met and its button opens the chooser.
        CartActivityTest.addMaskToCart();
        Activity twoMasks = CartActivityTest.openCart();
        Activity exchange = openFromRow(twoMasks, "已满足【满150元加价换购】", CartExchangeActivity.class);
        assertTrue(AppDriver.waitUntil(() -> line(exchange, "氨基酸洁面乳") != null, 5000));
        AppDriver.tap(line(exchange, "氨基酸洁面乳").findViewById(R.id.cart_radio_layout));
        AppDriver.tap(exchange.findViewById(R.id.ok_btn));
        assertTrue(AppDriver.waitUntil(exchange::isFinishing, 5000));

        Activity fresh = CartActivityTest.openCart();
        assertNotNull(CartActivityTest.rowOnScreen(fresh, "已换购1件商品"));
        // Two masks (198.00 less the 20.00 reduction) plus the cleanser at its exchange price 9.90.
        assertTrue(AppDriver.screenTexts(fresh).toString(), AppDriver.screenTexts(fresh).contains("¥187.9"));
    }

    /** The gift and the exchange item chosen in the cart go with its lines to the settlement. */
    @Test
    public void theChosenGiftAndExchangeItemGoToTheSettlement() {
        // Two masks before the cart opens put it over both thresholds, so the gift and the
        // exchange item can be chosen one after the other.
        CartActivityTest.addMaskToCart();
        CartActivityTest.addMaskToCart();
        Activity gifts = openFromRow(CartActivityTest.openCart(), "已满足【满99元赠好礼】，可选赠品", CartGiftActivity.class);
        assertTrue(AppDriver.waitUntil(() -> line(gifts, "氨基酸洁面乳") != null, 5000));
        AppDriver.tap(line(gifts, "氨基酸洁面乳").findViewById(R.id.cart_radio_layout));
        AppDriver.tap(gifts.findViewById(R.id.ok_btn));
        assertTrue(AppDriver.waitUntil(gifts::isFinishing, 5000));
        Activity exchange = openFromRow(CartActivityTest.openCart(), "已满足【满150元加价换购】", CartExchangeActivity.class);
        assertTrue(AppDriver.waitUntil(() -> line(exchange, "氨基酸洁面乳") != null, 5000));
        AppDriver.tap(line(exchange, "氨基酸洁面乳").findViewById(R.id.cart_radio_layout));
        AppDriver.tap(exchange.findViewById(R.id.ok_btn));
        assertTrue(AppDriver.waitUntil(exchange::isFinishing, 5000));

        // settle works from a freshly opened cart screen, so it sees the choices both choosers
        // saved.
        SettlementActivity settlement = SettlementActivityTest.settle(CartActivityTest.openCart());
        List<String> texts = AppDriver.screenTexts(settlement);
        // Both lists are matched by whole element, so each label and the total must each be
        // exactly one text. For example, 198.00 − 20.00 + 9.90 = 187.90 must show as ¥187.9, with
        // no trailing zero.
        assertTrue(texts.toString(), texts.contains("赠品（氨基酸洁面乳）") && texts.contains("换购（氨基酸洁面乳）"));
        // Two masks (198.00 less the 20.00 reduction), the gift free, the cleanser at 9.90.
        assertTrue(texts.toString(), texts.contains("实付款：¥187.9"));
    }
}
