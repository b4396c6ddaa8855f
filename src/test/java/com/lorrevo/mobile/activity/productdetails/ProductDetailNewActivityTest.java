package com.lorrevo.mobile.activity.productdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.activity.BuyGiftActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.login.LoginActivityTest;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.data.bean.BuyGiftParam;
import com.lorrevo.mobile.fragment.home.ClassifyFramentTest;
import com.lorrevo.mobile.utils.CartRemindManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ProductDetailNewActivityTest {

    /** From the app's start: the category tab, the sub category, then the product's card; its detail, loaded. */
    public static Activity detail(String subCategory, String name) {
        return open(ClassifyFramentTest.productsOf(subCategory), name);
    }

    /** Taps the product's card on the list; its detail, loaded. */
    public static Activity open(Activity list, String name) {
        assertTrue(AppDriver.waitUntil(() -> ClassifyFramentTest.onScreen(list.getWindow().getDecorView(), name) != null, 5000));
        AppDriver.tap(ClassifyFramentTest.onScreen(list.getWindow().getDecorView(), name));
        Intent next = AppDriver.nextStarted(list);
        assertEquals(ProductDetailNewActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppDriver.launch(next);
        // The buy bar shows only once the item has loaded and is on sale.
        assertTrue(AppDriver.waitUntil(() -> detail.findViewById(R.id.ll_bottom).isShown() && detail.findViewById(R.id.ll_bottom).getHeight() > 0, 5000));
        return detail;
    }

    /** From the product list: the detail shows the item; its one SKU goes into the cart. */
    @Test
    public void addsTheItemToTheCart() {
        LoginActivityTest.signIn("13800000001");
        Activity detail = detail("面膜", "玻尿酸精华液");
        assertTrue(AppDriver.screenTexts(detail).toString(), AppDriver.screenTexts(detail).contains("玻尿酸精华液"));
        int before = BaseApplication.getInstance().pendingCount;

        AppDriver.tap(detail.findViewById(R.id.btn_add_cart));
        // One SKU: it goes into the cart without the SKU dialog.
        assertTrue(AppDriver.waitUntil(() -> detail.getString(R.string.add_cart_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The cart badge's own count request now counts one more line.
        CartRemindManager.refreshCartCount();
        assertTrue(AppDriver.waitUntil(() -> BaseApplication.getInstance().pendingCount == before + 1, 5000));
    }

    /** Logged out, the cart icon asks for a login; signing in there puts nothing into the cart. */
    @Test
    public void signingInFromTheCartIconAddsNothing() {
        Activity detail = detail("面膜", "玻尿酸精华液");
        int lines = Backend.rows("cart").size();
        AppDriver.tap(detail.findViewById(R.id.ib_cart));
        Activity login = AppDriver.launch(AppDriver.nextStarted(detail));
        assertEquals(LoginActivity.class, login.getClass());
        AppDriver.pump(300);
        LoginActivityTest.submitSmsLogin(login, "13800000001");
        AppDriver.pump(2000);
        assertEquals(lines, Backend.rows("cart").size());
    }

    /** Buy now on the mask: its SKU picked in the dialog (once 确定 without it), then on to its gifts. */
    @Test
    public void buysTheMaskNowWithItsSkuPicked() {
        LoginActivityTest.signIn("13800000001");
        Activity detail = detail("面膜", "补水保湿面膜");
        AppDriver.tap(detail.findViewById(R.id.btn_buy));
        View sku = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.pump(600);
        // One line of its sizes; the 10-piece pack is sold out.
        ViewGroup lines = (ViewGroup) sku.findViewById(R.id.goods_sku_ll);
        assertEquals(1, shownChildren(lines));
        assertFalse(AppDriver.shown(sku, "10片装").isEnabled());

        AppDriver.tap(sku.findViewById(R.id.confirm_btn));
        assertEquals(String.format(detail.getString(R.string.selector_not_selected_sku_tips_format), "规格  "), ShadowToast.getTextOfLatestToast());
        pick(sku, "5片装");
        Intent next = AppDriver.nextStarted(detail);
        // The mask's gift promotion: its gifts are picked first.
        assertEquals(BuyGiftActivity.class.getName(), next.getComponent().getClassName());
        BuyGiftParam param = next.getParcelableExtra("param");
        assertEquals(10011L, param.getSku_id());
    }

    /** In the SKU panel the picked size shows its price and, struck through, its market price. */
    @Test
    public void theSkuPanelShowsThePickedSizesMarketPrice() {
        LoginActivityTest.signIn("13800000001");
        Activity detail = detail("面膜", "补水保湿面膜");
        AppDriver.tap(detail.findViewById(R.id.btn_buy));
        View sku = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.pump(600);
        AppDriver.tap(AppDriver.shown(sku, "5片装"));
        assertEquals("¥99", ((TextView) sku.findViewById(R.id.price_tv)).getText().toString());
        TextView market = (TextView) sku.findViewById(R.id.store_price_tv);
        assertTrue(market.isShown());
        assertEquals("¥129", market.getText().toString());
    }

    /** In the open SKU panel: taps the spec, then 确定. */
    public static void pick(View sku, String spec) {
        AppDriver.tap(AppDriver.shown(sku, spec));
        // The button takes one tap each half second.
        AppDriver.pump(600);
        AppDriver.tap(sku.findViewById(R.id.confirm_btn));
    }

    /** On the loaded detail: buy now, this spec picked in the SKU panel; what it opens. */
    public static Intent buyNow(Activity detail, String spec) {
        AppDriver.tap(detail.findViewById(R.id.btn_buy));
        View sku = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.pump(600);
        pick(sku, spec);
        return AppDriver.nextStarted(detail);
    }

    private static int shownChildren(ViewGroup group) {
        int shown = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            shown += group.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /** The cleanser's detail (its name shown) shares it from its menu; WeChat tells the user it was shared. */
    @Test
    public void sharesTheItemFromItsMenu() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Activity detail = detail("洁面", "氨基酸洁面乳");
        assertTrue(AppDriver.screenTexts(detail).toString(), AppDriver.screenTexts(detail).contains("氨基酸洁面乳"));
        AppDriver.tap(detail.findViewById(R.id.ib_menu));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppDriver.pump(600);
        AppDriver.tap(((ViewGroup) AppDriver.shown(menu, detail.getString(R.string.menu_share)).getParent()).findViewById(R.id.button));
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        AppDriver.pump(600);
        // The panel's WeChat target.
        AppDriver.tap(panel.getContentView().findViewById(R.id.share_wechat1));
        AppDriver.pump(500);
        assertEquals(detail.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    /** On a dense screen the labels of the detail's menu keep their 12sp size. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void theMenuLabelsKeepTheirSizeOnADenseScreen() {
        Activity detail = detail("洁面", "氨基酸洁面乳");
        AppDriver.tap(detail.findViewById(R.id.ib_menu));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppDriver.pump(600);
        TextView label = (TextView) AppDriver.shown(menu, detail.getString(R.string.menu_home));
        assertEquals(12 * detail.getResources().getDisplayMetrics().scaledDensity, label.getTextSize(), 0.5f);
    }
}
