package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lorbefen.mall.MallSupport;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The mall checkout of several shops: the cart's "去结算" opens it with the default address, each
 * shop's goods, delivery and coupon rows; the address row opens its editor; "提交订单" places the
 * order to the address as changed; Alipay answers unpaid, so the user lands on the orders to pay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class SettlementActivityTest {

    @After
    public void freshBackend() {
        MallSupport.restartBackend();
    }

    @Test
    public void settlesTwoShopsToTheChangedAddressAndLeavesTheOrderUnpaid() {
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        assertTrue(MallSupport.showsSoon(mall, "补水保湿面膜"));
        // nothing picked yet: the cart says so and stays
        AppDriver.tap(mall.findViewById(R.id.shop_cart_go_pay));
        assertEquals("购物车内没有商品或选中的商品！", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.nextStarted(mall));

        AppDriver.tap(mall.findViewById(R.id.all_select_layout));
        AppDriver.pump(1000);
        AppDriver.tap(mall.findViewById(R.id.shop_cart_go_pay));
        Intent next = AppDriver.nextStarted(mall);
        assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());
        Activity settlement = AppDriver.launch(next);
        // the default address, both shops with their delivery and coupon rows; 386.00 of goods less the best coupon
        assertTrue(MallSupport.showsSoon(settlement, "张三  13800000001"));
        assertTrue(MallSupport.texts(settlement), MallSupport.showsSoon(settlement, "需付：￥326"));
        ListView rows = settlement.findViewById(R.id.listView);
        row(rows, "美妆旗舰店");
        row(rows, "健康生活馆");
        row(rows, "配送方式");
        row(rows, "优惠券");

        // the address row opens the address in its editor; the street changes there
        AppDriver.tap(row(rows, "张三  13800000001").findViewById(R.id.addressLayout));
        Intent edit = AppDriver.nextStarted(settlement);
        assertEquals(AddressEditActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = AppDriver.launch(edit);
        AppDriver.type((EditText) editor.findViewById(R.id.address_manage_address), "世纪大道100号");
        AppDriver.tap(editor.findViewById(R.id.save));
        assertTrue(AppDriver.waitUntil(editor::isFinishing, 10000));

        AppDriver.tap(settlement.findViewById(R.id.pay));
        Activity orders = AppDriver.follow(settlement, 10000);
        assertTrue(orders instanceof MyOrderActivity);
        assertTrue(MallSupport.showsSoon(orders, "待支付"));
        assertTrue(MallSupport.shows(orders, "共 3 件商品"));
        assertTrue(MallSupport.shows(orders, "￥326"));
        JsonObject order = Backend.row("orders", "total_amount", "32600");
        assertEquals("世纪大道100号", order.getAsJsonObject("consignee").get("address").getAsString());
    }

    @Test
    public void balanceTypedInYuanTakesItsCentsOffThePayable() {
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        assertTrue(MallSupport.showsSoon(mall, "补水保湿面膜"));
        AppDriver.tap(mall.findViewById(R.id.all_select_layout));
        AppDriver.pump(1000);
        AppDriver.tap(mall.findViewById(R.id.shop_cart_go_pay));
        Activity settlement = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(MallSupport.texts(settlement), MallSupport.showsSoon(settlement, "需付：￥326"));
        ListView rows = settlement.findViewById(R.id.listView);
        AppDriver.tap(row(rows, "余额抵扣").findViewById(R.id.laySwitch));
        AppDriver.pump(500);
        // 0.29 of the 50.00 balance: 29 cents off, not 28
        AppDriver.type((EditText) row(rows, "余额抵扣").findViewById(R.id.input), "0.29");
        assertTrue(MallSupport.texts(settlement), MallSupport.showsSoon(settlement, "需付：￥325.71"));
    }

    /** The row of the checkout's list that shows this text, scrolled into view. */
    private static View row(ListView rows, String text) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = AppDriver.row(rows, i);
            if (row != null && MallSupport.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " not in the checkout");
    }
}
