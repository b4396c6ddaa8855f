/*
 * Drives the gift chooser that opens before a quick buy under a gift promotion. It is reached
 * either from the product detail's buy-now button, or directly from MainActivity through
 * BuyGiftActivity.start with a hand-built BuyGiftParam. The chooser's result (the picked
 * OrderItemBean list under "item") is checked, then passed back to the detail by hand so it goes
 * on to SettlementActivity. A fresh user is signed in before each test.
 */
package com.lorrevo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.cart.CartGiftActivityTest;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivityTest;
import com.lorrevo.mobile.activity.settlement.SettlementActivity;
import com.lorrevo.mobile.data.bean.BuyGiftParam;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Buying an item at once under a gift promotion: the gifts are picked first and go to
 * settlement with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class BuyGiftActivityTest {

    @Before
    public void signIn() {
        // A new user per test, so no earlier cart or order state carries into the gift levels
        // checked here.
        TogetherOrderActivityTest.newUser();
    }

    /** What the detail page builds for a quick buy of this many masks (item 1001, SKU 10011, 99.00). */
    private static BuyGiftParam masks(int number) {
        // Prices are in cents: 9900 is the 99.00 of the Javadoc.
        BuyGiftParam param = new BuyGiftParam();
        param.setItem_id(1001);
        param.setItem_uid("I1001");
        param.setSku_id(10011);
        param.setRadix(9900);
        param.setPromotion_price(9900);
        param.setNumber(number);
        param.setTrade_type(1);
        param.setSeller_id(1);
        param.setStock_code("8001");
        return param;
    }

    /**
     * The gift chooser is started from a launched MainActivity, and its intent is taken back and
     * launched on its own so the test holds the chooser activity itself.
     */
    private static Activity open(BuyGiftParam param) {
        Activity main = AppDriver.launch(MainActivity.class);
        BuyGiftActivity.start(main, param, "601", 8);
        return AppDriver.launch(AppDriver.nextStarted(main));
    }

    /**
     * Buy now on the mask (its 5-piece SKU) under the gift promotion: the gift chooser opens, the
     * gift picked goes back to the detail, which settles the mask with it.
     */
    @Test
    public void thePickedGiftGoesWithTheItemToSettlement() {
        Activity detail = ProductDetailNewActivityTest.detail("面膜", "补水保湿面膜");
        // Buy now with the 5-piece SKU does not settle at once under the promotion: it must open
        // the gift chooser first.
        Intent open = ProductDetailNewActivityTest.buyNow(detail, "5片装");
        assertEquals(BuyGiftActivity.class.getName(), open.getComponent().getClassName());
        Activity gifts = AppDriver.launch(open);
        // Gift lines come from the backend, so the test waits for the cleanser's line before
        // tapping its radio.
        assertTrue(AppDriver.waitUntil(() -> CartGiftActivityTest.line(gifts, "氨基酸洁面乳") != null, 5000));
        AppDriver.tap(CartGiftActivityTest.line(gifts, "氨基酸洁面乳").findViewById(R.id.cart_radio_layout));
        AppDriver.tap(gifts.findViewById(R.id.ok_btn));
        // OK finishes the chooser, which sets its result for the detail.
        assertTrue(AppDriver.waitUntil(gifts::isFinishing, 5000));

        assertEquals(Activity.RESULT_OK, shadowOf(gifts).getResultCode());
        // The picked gifts come back as a serializable list under "item"; exactly one line is
        // expected, the cleanser's SKU under promotion 601.
        ArrayList<OrderItemBean> picked = (ArrayList<OrderItemBean>) shadowOf(gifts).getResultIntent().getSerializableExtra("item");
        assertEquals(1, picked.size());
        assertEquals("K2001", picked.get(0).getSku_uid());
        assertEquals("601", picked.get(0).getActivity_id());
        // Each activity was launched on its own, so the chooser's result is delivered to the
        // detail here, with the same intent that opened the chooser.
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, shadowOf(gifts).getResultIntent());
        Intent settle = AppDriver.nextStarted(detail);
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        Activity settlement = AppDriver.launch(settle);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(settlement).contains("补水保湿面膜"), 10000));
        // The gift ships free with the mask.
        List<String> texts = AppDriver.screenTexts(settlement);
        // The gift line shows at ¥0, so the total stays at the mask's own price: 99 + 0 gives 实付款
        // ¥99.
        assertTrue(texts.toString(), texts.contains("赠品（氨基酸洁面乳）") && texts.contains("¥0"));
        assertTrue(texts.toString(), texts.contains("实付款：¥99"));
    }

    @Test
    public void belowTheFirstLevelNoGiftCanBePicked() {
        // One cleanser (49.00 in its flash sale) is below the first level (99.00).
        BuyGiftParam param = masks(1);
        // Only the item and SKU ids change from the mask's quick buy: one unit of the cleanser.
        param.setItem_id(1002);
        param.setItem_uid("I1002");
        param.setSku_id(20011);
        Activity gifts = open(param);
        assertTrue(AppDriver.waitUntil(() -> CartGiftActivityTest.line(gifts, "氨基酸洁面乳") != null, 5000));
        // The shortfall is the first level less the order: 99.00 − 49.00 = 50.00.
        assertTrue(AppDriver.screenTexts(gifts).toString(), AppDriver.screenTexts(gifts).contains("满99元赠好礼，还差50.00元"));
        // Below the level the gift's radio is disabled, so it cannot be picked at all.
        assertFalse(CartGiftActivityTest.line(gifts, "氨基酸洁面乳").findViewById(R.id.cart_radio_layout).isEnabled());

        // OK with nothing picked still finishes with a result, whose gift list is empty rather
        // than absent.
        AppDriver.tap(gifts.findViewById(R.id.ok_btn));
        assertTrue(AppDriver.waitUntil(gifts::isFinishing, 5000));
        ArrayList<OrderItemBean> picked = (ArrayList<OrderItemBean>) shadowOf(gifts).getResultIntent().getSerializableExtra("item");
        assertTrue(picked.isEmpty());
    }
}
