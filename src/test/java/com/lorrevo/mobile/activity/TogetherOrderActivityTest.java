package com.lorrevo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding items to reach a full-reduction threshold, from the cart's promotion row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class TogetherOrderActivityTest {

    @Before
    public void signIn() {
        newUser();
    }

    /** Logs a new account in by SMS code (its cart starts empty). */
    public static void newUser() {
        LoginActivityTest.signIn(String.format("139%08d", (System.nanoTime() / 1000) % 100000000));
    }

    /** The names on the add-on list's cards, top to bottom. */
    private static java.util.List<String> names(Activity together) {
        RecyclerView list = ((PullToRefreshRecyclerView) together.findViewById(R.id.gv_classify)).getRefreshableView();
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.des_tv)).getText().toString());
        }
        return names;
    }

    private static Activity openFromCart() {
        CartActivityTest.addMaskToCart();
        Activity cart = CartActivityTest.openCart();
        // 99.00 of the 150 the promotion asks for: its row offers the add-on list.
        View row = CartActivityTest.rowOnScreen(cart, "满150减20，还差51.00元");
        assertNotNull(AppDriver.screenTexts(cart).toString(), row);
        AppDriver.tap(row.findViewById(R.id.add_reduction));
        Intent next = AppDriver.nextStarted(cart);
        assertEquals(TogetherOrderActivity.class.getName(), next.getComponent().getClassName());
        Activity together = AppDriver.launch(next);
        assertTrue(AppDriver.waitUntil(() -> names(together).size() == 2, 5000));
        return together;
    }

    @Test
    public void anAddOnItemGoesIntoTheCartAndReachesTheThreshold() {
        Activity together = openFromCart();
        assertTrue(AppDriver.screenTexts(together).contains("满150减20"));
        // Only the promotion's items: the serum is not part of it.
        assertFalse(names(together).contains("玻尿酸精华液"));

        RecyclerView list = ((PullToRefreshRecyclerView) together.findViewById(R.id.gv_classify)).getRefreshableView();
        AppDriver.tap(AppDriver.row(list, names(together).indexOf("氨基酸洁面乳")).findViewById(R.id.item_gv_shopping_cart));
        assertTrue(AppDriver.waitUntil(() -> together.getString(R.string.add_cart_success_tips).equals(ShadowToast.getTextOfLatestToast()), 5000));

        // The cleanser (49.00 in its flash sale) is now in the cart: 2.00 short of 150.
        Activity cart = CartActivityTest.openCart();
        assertNotNull(CartActivityTest.rowOnScreen(cart, "满150减20，还差2.00元"));
    }
}
