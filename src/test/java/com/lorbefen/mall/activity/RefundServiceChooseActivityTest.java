package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorbefen.mall.MallSupport;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.DeviceMedia;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.wheel.widget.WheelView;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Asking for a refund of a mall order: the order's detail offers "申请退款" on its
 * goods; goods sent out ask which service first; the form caps the amount at what was paid, takes
 * a reason from the server's list and sends the request; the order then shows the refund.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class RefundServiceChooseActivityTest {

    @After
    public void freshBackend() {
        MallSupport.restartBackend();
    }

    @Test
    public void returnsTheGoodsOfAShippedOrder() {
        Activity mall = MallSupport.openMine();
        Activity detail = openDetail(mall, "unreceive_layout", "进口维生素C片");
        MallSupport.tapText(detail, "申请退款");
        Intent next = AppDriver.nextStarted(detail);
        assertEquals(RefundServiceChooseActivity.class.getName(), next.getComponent().getClassName());
        Activity choose = AppDriver.launch(next);
        MallSupport.tapText(choose, "退货退款");
        Activity form = AppDriver.launch(AppDriver.nextStarted(choose));
        assertTrue(form instanceof RefundFragmentActivity);

        // 139 yuan paid for the one line; more is cut down to it
        assertTrue(MallSupport.showsSoon(form, "退款退货"));
        assertTrue(MallSupport.shows(form, "最多139元"));
        EditText amount = (EditText) form.findViewById(R.id.ed_amount);
        assertEquals("139", amount.getText().toString());
        AppDriver.type(amount, "500");
        assertEquals("139.0", amount.getText().toString());

        // sent without a reason, the server asks for one and the form stays
        AppDriver.waitUntil(() -> ((RefundFragmentActivity) form).reasonDialog != null, 10000);
        MallSupport.tapText(form, "提交申请");
        assertTrue(AppDriver.waitUntil(() -> "请选择退货原因".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(form.isFinishing());

        // the reasons come from the server; the one picked shows on the form
        pickSecondReason(form);
        assertTrue(MallSupport.showsSoon(form, "商品质量问题"));
        AppDriver.type((EditText) form.findViewById(R.id.ed_desc), "瓶盖破损");
        MallSupport.tapText(form, "提交申请");
        assertTrue(AppDriver.waitUntil(form::isFinishing, 10000));
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        JsonObject refund = Backend.row("refunds", "order_uid", detailOrder(detail));
        assertEquals("商品质量问题", refund.get("refund_reason").getAsString());
        assertEquals("瓶盖破损", refund.get("refund_desc").getAsString());

        // opened again, the order shows the refund of that line only, its 补水保湿面膜 as it was
        Activity again = openDetail(mall, "unreceive_layout", "进口维生素C片");
        assertTrue(MallSupport.showsSoon(again, "已申请退款"));
        assertTrue(MallSupport.shows(again, "补水保湿面膜"));
        assertEquals(1, Collections.frequency(AppDriver.screenTexts(again), "已申请退款"));
    }

    @Test
    public void refundsAllPaidForGoodsNotSentYet() {
        Activity mall = MallSupport.openMine();
        Activity detail = openDetail(mall, "unsend_layout", "氨基酸洁面乳");
        MallSupport.tapText(detail, "申请退款");
        Intent next = AppDriver.nextStarted(detail);
        assertEquals(RefundFragmentActivity.class.getName(), next.getComponent().getClassName());
        Activity form = AppDriver.launch(next);
        assertTrue(MallSupport.showsSoon(form, "最多138元"));
        assertFalse(form.findViewById(R.id.ed_amount).isEnabled());

        AppDriver.waitUntil(() -> ((RefundFragmentActivity) form).reasonDialog != null, 10000);
        pickSecondReason(form);
        MallSupport.tapText(form, "提交申请");
        assertTrue(AppDriver.waitUntil(form::isFinishing, 10000));
        assertTrue(MallSupport.showsSoon(openDetail(mall, "unsend_layout", "氨基酸洁面乳"), "已申请退款"));
    }

    /** A photo the server turns down: the request is not sent without it, the form stays and says why. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: an empty picture is no image
    public void aPhotoTheServerTurnsDownKeepsTheRequestUnsent() throws Exception {
        Activity mall = MallSupport.openMine();
        Activity detail = openDetail(mall, "unsend_layout", "氨基酸洁面乳");
        MallSupport.tapText(detail, "申请退款");
        Activity form = AppDriver.launch(AppDriver.nextStarted(detail));
        assertTrue(MallSupport.showsSoon(form, "最多138元"));
        AppDriver.waitUntil(() -> ((RefundFragmentActivity) form).reasonDialog != null, 10000);
        pickSecondReason(form);

        // the camera hands back an empty picture, which the upload server answers "no file"
        GridView photos = form.findViewById(R.id.photos);
        AppDriver.tap(AppDriver.row(photos, 0));
        DeviceMedia.shoot(form, null);
        assertTrue(AppDriver.waitUntil(() -> photos.getAdapter().getCount() == 2, 10000));

        MallSupport.tapText(form, "提交申请");
        assertTrue(AppDriver.waitUntil(() -> "no file".equals(ShadowToast.getTextOfLatestToast()), 10000));
        AppDriver.pump(1000);
        assertFalse(form.isFinishing());
        assertNull(Backend.row("refunds", "order_uid", detailOrder(detail)));
    }

    /** The reason row opens the wheel of reasons; "下一个" moves to the second, "完成" takes it. */
    private static void pickSecondReason(Activity form) {
        AppDriver.tap(form.findViewById(R.id.layout_reason));
        AppDriver.pump(300);
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertEquals("商品质量问题", ((TextView) ((WheelView) wheel.findViewById(R.id.wheel)).getViewAdapter().getItem(1, null, null)).getText().toString());
        AppDriver.tap(wheel.findViewById(R.id.next));
        AppDriver.tap(wheel.findViewById(R.id.done));
    }

    private static String detailOrder(Activity detail) {
        return detail.getIntent().getStringExtra("order_uid");
    }

    /** The detail of the first order of a tab of "mine", opened by tapping its goods. */
    private static Activity openDetail(Activity mall, String tab, String goods) {
        AppDriver.tap(mall.findViewById(mall.getResources().getIdentifier(tab, "id", mall.getPackageName())));
        Activity orders = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(MallSupport.showsSoon(orders, goods));
        MallSupport.tapText(orders, goods);
        Intent next = AppDriver.nextStarted(orders);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppDriver.launch(next);
        assertTrue(MallSupport.showsSoon(detail, goods));
        return detail;
    }
}
