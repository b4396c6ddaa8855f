package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The mall checkout: the cart's "去结算" opens the multi-shop settlement, which prices each shop,
 * and "提交订单" places one order; Alipay answers unpaid, so the user lands on the orders to pay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class SettlementActivityTest {

    @Test
    public void settlesTheCartPlacesTheOrderAndLeavesItUnpaid() {
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        assertTrue(MallSupport.showsSoon(mall, "补水保湿面膜"));
        mall.findViewById(R.id.all_select_layout).performClick();
        AppDriver.pump(1000);
        mall.findViewById(R.id.shop_cart_go_pay).performClick();
        Intent next = AppDriver.nextStarted(mall);
        assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());

        Activity settlement = AppDriver.launch(next);
        // the default address, the first shop and its line; 386.00 of goods less the best coupon
        assertTrue(MallSupport.showsSoon(settlement, "张三  13800000001"));
        assertTrue(MallSupport.showsSoon(settlement, "美妆旗舰店"));
        assertTrue(MallSupport.texts(settlement), MallSupport.showsSoon(settlement, "需付：￥326"));

        settlement.findViewById(R.id.pay).performClick();
        Activity orders = AppDriver.follow(settlement, 10000);
        assertTrue(orders instanceof MyOrderActivity);
        assertTrue(MallSupport.showsSoon(orders, "待支付"));
        assertTrue(MallSupport.shows(orders, "共 3 件商品"));
        assertTrue(MallSupport.shows(orders, "￥326"));
    }

    @Test
    public void nothingSelectedStaysInTheCart() {
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        assertTrue(MallSupport.showsSoon(mall, "补水保湿面膜"));
        mall.findViewById(R.id.shop_cart_go_pay).performClick();
        assertEquals("购物车内没有商品或选中的商品！", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.nextStarted(mall));
    }
}
