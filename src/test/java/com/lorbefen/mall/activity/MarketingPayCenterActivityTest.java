package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import cn.velrivik.sumpay.plugin.activity.SumpayPaymentActivity;
import cn.velrivik.sumpay.server.SumpayServer;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Wallet top-ups through the marketing pay centre and Sumpay, from the mine tab:
 * the first binds a savings card and sets the pay password (a mistyped confirmation is asked
 * again) and stays unpaid; the second pays with the bound card. The balance grows by what each
 * paid top-up brings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MarketingPayCenterActivityTest {

    private static final String MERCHANT = "100001";
    private static final String PHONE = "13812345678";

    private SumpayServer sumpay;

    @Before
    public void startSumpay() throws Exception {
        sumpay = SumpayServer.start();
        System.setProperty("sumpay.merchantId", MERCHANT);
        System.setProperty("sumpay.privateKey", sumpay.merchantPrivateKey(MERCHANT));
        cn.velrivik.sumpay.plugin.config.Config plugin = cn.velrivik.sumpay.plugin.config.Config.getInstance();
        plugin.setServerUrl(sumpay.getUrl());
        plugin.setMerchantId(MERCHANT);
        plugin.setPrivateKey(sumpay.merchantPrivateKey(MERCHANT));
        plugin.setPublicKey(sumpay.getPublicKey());
    }

    @After
    public void stopSumpay() {
        sumpay.stop();
        System.clearProperty("sumpay.merchantId");
        System.clearProperty("sumpay.privateKey");
    }

    @Test
    public void topUpsPayWithSumpayAndGrowTheBalance() {
        Activity mall = MallSupport.openMineFromStartPastAlarm();
        assertTrue(MallSupport.showsSoon(mall, "50 元"));

        // 205 yuan for 200: Sumpay takes the order the server signed for the merchant
        Activity payCenter = MallSupport.tapTopUpOption(MallSupport.tapTopUp(mall), 1);
        assertTrue(MallSupport.texts(payCenter), MallSupport.shows(payCenter, "200"));
        SumpayPaymentActivity plugin = openSumpay(payCenter);
        assertEquals("200.00", plugin.getOrderInfo().getOrder_amt());
        String sumpayOrder = plugin.getOrderInfo().getTrans_order_no();

        // a first payment binds a savings card and sets the pay password
        MallSupport.tapShown(plugin.getWindow().getDecorView(), "储蓄卡快捷支付");
        await(() -> "banks".equals(topTag(plugin)) && ((ViewGroup) plugin.findViewById(28976)).getChildCount() > 0);
        AppDriver.tapRow(shown(plugin, 28976), 0);
        await(() -> "addCard".equals(topTag(plugin)));
        AppDriver.type(shown(plugin, 28984), "6222020200112233445");
        AppDriver.type(shown(plugin, 28985), "张三");
        AppDriver.type(shown(plugin, 28992), "110101199001011234");
        AppDriver.type(shown(plugin, 28993), PHONE);
        AppDriver.tap(shown(plugin, 28995));
        await(() -> sumpay.smsCode(PHONE) != null);
        AppDriver.type(shown(plugin, 28994), sumpay.smsCode(PHONE));
        AppDriver.tap(shown(plugin, 28999));
        await(() -> "setPasswd".equals(topTag(plugin)));
        AppDriver.type(shown(plugin, 29027), "123456");
        await(() -> "setPasswdConfirm".equals(topTag(plugin)));
        // the confirmation mistyped: asked again from the first entry
        AppDriver.type(shown(plugin, 29027), "123465");
        Dialog mismatch = ShadowDialog.getLatestDialog();
        MallSupport.tapShown(mismatch.getWindow().getDecorView(), "确定");
        await(() -> "setPasswd".equals(topTag(plugin)));
        AppDriver.type(shown(plugin, 29027), "123456");
        await(() -> "setPasswdConfirm".equals(topTag(plugin)));
        AppDriver.type(shown(plugin, 29027), "123456");
        AppDriver.tap(shown(plugin, 28999));

        // Sumpay's server answers unpaid: the user closes its result, the pay centre says so
        await(() -> plugin.getSupportFragmentManager().findFragmentByTag("result") != null);
        assertTrue(sumpay.checkPayPassword(PHONE, "123456"));
        MallSupport.tapShown(plugin.getWindow().getDecorView(), "取消");
        assertEquals("支付失败", backToPayCenter(payCenter, plugin));
        assertEquals("0", sumpay.tradeStatus(MERCHANT, sumpayOrder));

        // once the order is paid (the test's own call), the option's 205.00 lands on the balance
        assertTrue(Backend.payOrder(payCenter.getIntent().getStringExtra("order_uid")));

        // 100 yuan with the bound card, Sumpay set to pay (the test's own call)
        sumpay.setPay(true);
        Activity second = MallSupport.tapTopUpOption(MallSupport.tapTopUp(mall), 0);
        SumpayPaymentActivity again = openSumpay(second);
        await(() -> child(again, "selectFastPayCardChannel") != null);
        AppDriver.tapRow(shown(again, 29206), 0);
        await(() -> "fastPayCheck".equals(topTag(again)));
        AppDriver.tap(shown(again, 29013));
        await(() -> sumpay.smsCode(PHONE) != null);
        AppDriver.type(shown(again, 29014), sumpay.smsCode(PHONE));
        AppDriver.type(shown(again, 29015), "123456");
        AppDriver.tap(shown(again, 29017));
        await(() -> again.getSupportFragmentManager().findFragmentByTag("result") != null);
        assertEquals("1", sumpay.tradeStatus(MERCHANT, again.getOrderInfo().getTrans_order_no()));
        AppDriver.tap(shown(again, 28999));
        // the pay centre waits for the mall's server to learn of it
        assertEquals("支付结果未知", backToPayCenter(second, again));
        assertTrue(Backend.payOrder(second.getIntent().getStringExtra("order_uid")));

        MallSupport.tapTab(mall, "HomeFragment");
        AppDriver.tap(mall.getWindow().getDecorView().findViewWithTag("MineFragment"));
        assertTrue(MallSupport.texts(mall), MallSupport.showsSoon(mall, "355 元"));
    }

    /** Taps "统统付支付": the plugin opens with the order. */
    private static SumpayPaymentActivity openSumpay(Activity payCenter) {
        SumpayPaymentActivity plugin = (SumpayPaymentActivity) MallSupport.tapOpens(payCenter, payCenter.findViewById(R.id.sumpay_layout), SumpayPaymentActivity.class);
        await(() -> "homepage".equals(topTag(plugin)) && plugin.findViewById(29043) != null
                && ((ViewGroup) plugin.findViewById(29043)).getChildCount() > 0);
        return plugin;
    }

    /** The plugin closed: the pay centre gets its result (the system's part) and tells the user. */
    private static String backToPayCenter(Activity payCenter, Activity plugin) {
        assertTrue(plugin.isFinishing());
        shadowOf(payCenter).receiveResult(plugin.getIntent(), shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        return ShadowToast.getTextOfLatestToast();
    }

    /** The plugin's view of this id once its page is laid out, as the user sees it come up. */
    private static <T extends android.view.View> T shown(Activity plugin, int id) {
        await(() -> plugin.findViewById(id) != null && plugin.findViewById(id).getWidth() > 0);
        return plugin.findViewById(id);
    }

    private static String topTag(SumpayPaymentActivity plugin) {
        Fragment fragment = plugin.getSupportFragmentManager().findFragmentById(5923);
        return fragment == null ? null : fragment.getTag();
    }

    private static Fragment child(SumpayPaymentActivity plugin, String tag) {
        Fragment homepage = plugin.getSupportFragmentManager().findFragmentByTag("homepage");
        return homepage == null ? null : homepage.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static void await(java.util.function.BooleanSupplier condition) {
        assertTrue(AppDriver.waitUntil(condition, 10000));
    }
}
