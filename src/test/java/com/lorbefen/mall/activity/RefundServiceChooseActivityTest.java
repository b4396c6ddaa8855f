package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Asking for a refund of a mall order (#52 mall side): the order's detail offers "申请退款" on its
 * goods; goods sent out ask which service first, then the form caps the amount at what was paid
 * and takes a reason from the server's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class RefundServiceChooseActivityTest {

    @Test
    public void fillsTheReturnAndRefundFormOfAShippedOrder() {
        Activity detail = openDetail("unreceive_layout", "进口维生素C片");
        MallSupport.tapText(detail, "申请退款");
        Intent next = AppDriver.nextStarted(detail);
        assertEquals(RefundServiceChooseActivity.class.getName(), next.getComponent().getClassName());
        Activity choose = AppDriver.launch(next);
        MallSupport.tapText(choose, "退货退款");
        Activity form = AppDriver.launch(AppDriver.nextStarted(choose));
        assertTrue(form instanceof RefundFragmentActivity);

        // 139 yuan paid for the one line
        assertTrue(MallSupport.showsSoon(form, "退款退货"));
        assertTrue(MallSupport.shows(form, "最多139元"));
        EditText amount = (EditText) form.findViewById(R.id.ed_amount);
        assertEquals("139", amount.getText().toString());
        amount.setText("500");
        assertEquals("139.0", amount.getText().toString());

        // the reasons come from the server; the one picked shows on the form
        AppDriver.waitUntil(() -> ((RefundFragmentActivity) form).reasonDialog != null, 10000);
        form.findViewById(R.id.layout_reason).performClick();
        AppDriver.pump(300);
        WheelView wheel = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel);
        assertEquals("商品质量问题", ((TextView) wheel.getViewAdapter().getItem(1, null, null)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        assertTrue(MallSupport.showsSoon(form, "商品质量问题"));
    }

    @Test
    public void goodsNotSentYetGoStraightToARefundOfAllPaid() {
        Activity detail = openDetail("unsend_layout", "氨基酸洁面乳");
        MallSupport.tapText(detail, "申请退款");
        Intent next = AppDriver.nextStarted(detail);
        assertEquals(RefundFragmentActivity.class.getName(), next.getComponent().getClassName());
        Activity form = AppDriver.launch(next);
        assertTrue(MallSupport.showsSoon(form, "最多138元"));
        assertFalse(form.findViewById(R.id.ed_amount).isEnabled());
    }

    /** The detail of the first order of a tab of "mine", opened by tapping its goods. */
    private static Activity openDetail(String tab, String goods) {
        Activity mall = MallSupport.openMallLoggedIn("MineFragment");
        mall.findViewById(mall.getResources().getIdentifier(tab, "id", mall.getPackageName())).performClick();
        Activity orders = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(MallSupport.showsSoon(orders, goods));
        MallSupport.tapText(orders, goods);
        Intent next = AppDriver.nextStarted(orders);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppDriver.launch(next);
        assertTrue(MallSupport.showsSoon(detail, "申请退款"));
        return detail;
    }
}
