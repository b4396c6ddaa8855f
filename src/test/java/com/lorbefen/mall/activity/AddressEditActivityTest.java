package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The checkout's address editor: with no map key set, IntentFactory opens the region-wheel editor
 * (AddressEditActivity) for the address shown at checkout; it names the saved region, refuses an
 * name of blanks and saves a changed street and a region picked on its four wheels. A user with no
 * address adds one from the checkout, which then shows it with its region's names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class AddressEditActivityTest {

    @Test
    public void editsTheCheckoutAddress() {
        Activity settlement = MallSupport.checkOutWholeCart();
        assertTrue(MallSupport.showsSoon(settlement, "张三  13800000001"));

        MallSupport.tapText(settlement, "张三  13800000001");
        Intent next = AppDriver.nextStarted(settlement);
        assertEquals(AddressEditActivity.class.getName(), next.getComponent().getClassName());
        AddressEditActivity editor = (AddressEditActivity) AppDriver.launch(next);
        // the saved region's names, looked up by its codes; no street is known
        TextView region = editor.findViewById(R.id.address_manage_province_text);
        assertTrue(AppDriver.waitUntil(() -> "上海市-上海市-浦东新区-我不清楚".contentEquals(region.getText()), 10000));

        // another region from the wheels: 浙江省 a row down the province wheel (five rows show);
        // 杭州市, 西湖区 and the street placeholder follow
        assertTrue(AppDriver.waitUntil(() -> editor.provinceDialog != null && editor.areaWheel.getViewAdapter() != null, 10000));
        AppDriver.tap(region);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView province = dialog.findViewById(R.id.id_province);
        AppDriver.tap(province, province.getHeight() / 5);
        assertTrue(AppDriver.waitUntil(() -> "杭州市".equals(editor.selectedRegion.get("city")), 5000));
        AppDriver.tap(AppDriver.shown(dialog, "确定"));
        assertEquals("浙江省-杭州市-西湖区-我不清楚", region.getText().toString());

        // a name of blanks is refused before anything is sent
        EditText name = editor.findViewById(R.id.address_manage_people_text);
        AppDriver.type(name, "  ");
        AppDriver.tap(editor.findViewById(R.id.save));
        assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        AppDriver.type(name, "张三");
        AppDriver.type((EditText) editor.findViewById(R.id.address_manage_address), "世纪大道100号");
        AppDriver.tap(editor.findViewById(R.id.save));
        assertTrue(AppDriver.waitUntil(editor::isFinishing, 10000));
        assertEquals("世纪大道100号", Backend.row("addresses", "consignee_uid", "C1001").get("address").getAsString());
        assertEquals("张三", Backend.row("addresses", "consignee_uid", "C1001").get("consignee").getAsString());
        assertEquals("330106", Backend.row("addresses", "consignee_uid", "C1001").get("area_code").getAsString());
        // the editor sends is_default false for the default address; it stays the default
        assertTrue(Backend.row("addresses", "consignee_uid", "C1001").get("is_default").getAsBoolean());
    }

    @Test
    public void addsTheFirstAddressAtCheckout() {
        // the second user of the data file has goods in the cart and no address
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment", "13800000002");
        AppDriver.pump(1000);
        AppDriver.tap(mall.findViewById(R.id.all_select_layout));
        AppDriver.pump(1000);
        AppDriver.tap(mall.findViewById(R.id.shop_cart_go_pay));
        Activity settlement = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(MallSupport.showsSoon(settlement, "请添加收货地址 ›"));

        MallSupport.tapText(settlement, "请添加收货地址 ›");
        Intent add = AppDriver.nextStarted(settlement);
        AddressEditActivity editor = (AddressEditActivity) AppDriver.launch(add);
        // 北京市 two rows down the province wheel; its city and 朝阳区 follow
        assertTrue(AppDriver.waitUntil(() -> editor.provinceDialog != null && editor.areaWheel.getViewAdapter() != null, 10000));
        AppDriver.tap(editor.findViewById(R.id.address_manage_province_text));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView province = dialog.findViewById(R.id.id_province);
        AppDriver.tap(province, province.getHeight() * 2 / 5);
        assertTrue(AppDriver.waitUntil(() -> "朝阳区".equals(editor.selectedRegion.get("area")), 5000));
        AppDriver.tap(AppDriver.shown(dialog, "确定"));
        AppDriver.type((EditText) editor.findViewById(R.id.address_manage_people_text), "王五");
        AppDriver.type((EditText) editor.findViewById(R.id.address_manage_phone_text), "13800000002");
        AppDriver.type((EditText) editor.findViewById(R.id.address_manage_address), "建国路1号");
        AppDriver.tap(editor.findViewById(R.id.save));
        assertTrue(AppDriver.waitUntil(editor::isFinishing, 10000));
        assertEquals("新建地址成功", ShadowToast.getTextOfLatestToast());

        // the checkout shows the new address with its region's names
        shadowOf(settlement).receiveResult(add, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(MallSupport.texts(settlement), MallSupport.showsSoon(settlement, "北京市-北京市-朝阳区"));
        assertTrue(MallSupport.shows(settlement, "王五  13800000002"));
    }
}
