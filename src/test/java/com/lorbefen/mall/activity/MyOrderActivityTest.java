/*
 * Robolectric test that takes orders through three tabs of MyOrderActivity, opened from the mine
 * tab's unpaid and to-review entries. The page and uids helpers pick the fragment whose
 * user-visible hint is set, so taps and checks hit the tab in view rather than a neighbour the
 * pager keeps alive. Each action is confirmed in a dialog, then waitUntil polls for up to ten
 * seconds until the reloaded list shows the result.
 */
package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brilelia.lib.business.order.get.MKOrder;
import com.lorbefen.mall.MallSupport;
import com.lorbefen.mall.fragment.OrderListFragment;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/** The mall's orders from the "mine" tab: cancel an unpaid order, confirm receipt, delete a finished one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MyOrderActivityTest {

    @Test
    public void cancelsConfirmsAndDeletesOrders() {
        // Activity is written fully qualified because only AlertDialog is imported from
        // android.app.
        android.app.Activity mall = MallSupport.openMine();
        AppDriver.tap(mall.findViewById(R.id.unpay_layout));
        Intent next = AppDriver.nextStarted(mall);
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        MyOrderActivity orders = (MyOrderActivity) AppDriver.launch(next);

        // to pay: the seeded unpaid order, cancelled
        assertTrue(AppDriver.waitUntil(() -> shows(orders, "取消订单"), 10000));
        // The tap is limited to the visible page, since a neighbouring page may show the same
        // button text.
        MallSupport.tapText(page(orders), "取消订单");
        // Cancel and delete confirm through the custom dialog's method_two; receipt is confirmed
        // through an AlertDialog's positive button.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.method_two));
        assertTrue(AppDriver.waitUntil(() -> shows(orders, "您还没有相关订单"), 10000));

        // to receive: the shipped order, received
        MallSupport.tapText(orders, "待收货");
        // the pages slide over to it
        MallSupport.settle(orders);
        assertTrue(AppDriver.waitUntil(() -> shows(orders, "确认收货"), 10000));
        MallSupport.tapText(page(orders), "确认收货");
        AppDriver.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(AppDriver.waitUntil(() -> shows(orders, "您还没有相关订单"), 10000));

        // to review, opened again from "mine": it is there now; deleted, it is gone
        AppDriver.tap(mall.findViewById(R.id.uncomment_layout));
        MyOrderActivity review = (MyOrderActivity) AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(AppDriver.waitUntil(() -> uids(review).contains("O1003") && shows(review, "删除订单"), 10000));
        MallSupport.tapText(page(review), "删除订单");
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.method_two));
        // After the delete, O1003 is gone and two orders remain.
        assertTrue(AppDriver.waitUntil(() -> !uids(review).contains("O1003") && uids(review).size() == 2, 10000));
    }

    /** The page of the order tab the user looks at. */
    private static View page(MyOrderActivity orders) {
        // Returns the first fragment that is user-visible and has a view; with none, the test
        // fails.
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getUserVisibleHint() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no order page shown");
    }

    private static boolean shows(MyOrderActivity orders, String text) {
        return MallSupport.texts(page(orders)).contains(text);
    }

    /** The orders the shown tab lists, latest first. */
    private static List<String> uids(MyOrderActivity orders) {
        // Reads the fragment's orders field, the data behind the list, rather than the shown
        // texts, so order uids can be compared.
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderListFragment && fragment.getUserVisibleHint()) {
                return ((OrderListFragment) fragment).orders.stream().map(MKOrder::getOrder_uid).collect(Collectors.toList());
            }
        }
        throw new AssertionError("no order page shown");
    }
}
