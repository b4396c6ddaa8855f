package com.lorrevo.mobile.activity.productdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.ClassifyProductActivity;
import com.lorrevo.mobile.activity.ClassifyProductActivityTest;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ProductDetailNewActivityTest {

    /** From the product list: the detail shows the item; its one SKU goes into the cart. */
    @Test
    public void addsTheItemToTheCart() {
        LoginActivityTest.signIn("13800000001");
        Activity main = AppDriver.launch(MainActivity.class);
        ClassifyProductActivity.startById(main, "11", "面膜", "classify_product", false);
        Activity list = AppDriver.launch(AppDriver.nextStarted(main));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(list).contains("补水保湿面膜"), 5000));
        ((View) ClassifyProductActivityTest.find(list.getWindow().getDecorView(), "玻尿酸精华液").getParent()).performClick();
        Intent next = AppDriver.nextStarted(list);
        assertEquals(ProductDetailNewActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppDriver.launch(next);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(detail).contains("拼团专享"), 5000));
        int before = BaseApplication.getInstance().pendingCount;

        detail.findViewById(R.id.btn_add_cart).performClick();
        // One SKU: it goes into the cart without the SKU dialog.
        assertTrue(AppDriver.waitUntil(() -> detail.getString(R.string.add_cart_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The cart badge's own count request now counts one more line.
        CartRemindManager.refreshCartCount();
        assertTrue(AppDriver.waitUntil(() -> BaseApplication.getInstance().pendingCount == before + 1, 5000));
    }
}
