/*
 * Robolectric tests of choosing a pickup store for the cart being settled, with a stub device
 * location set through LocationClient's system property before each test and cleared after. The
 * marker helper waits until the pickup screen's stores have arrived and finds the map child whose
 * Marker matches a store by name and exact coordinates. pickStore goes from the settlement's
 * delivery row to pickup mode and the store map, taps the marker and confirms. It then passes each
 * finished screen's result back by hand with backWithResult, first to the delivery screen and then
 * to the settlement. The other tests start the pickup screen directly to check a refused store, a
 * store found by region wheels, and a truncated saved region file.
 */
package com.lorrevo.mobile.activity.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.Marker;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.common.wheel.widget.WheelView;
import com.lorrevo.mobile.data.bean.settlement.NearestStoreResponse;
import com.lorrevo.mobile.utils.PreferencesUtils;
import com.lorrevo.mobile.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Picking a pickup store for the order being settled: the stores nearest to the user's
 * location on the map or one found by region, a store that holds the goods goes back to the
 * settlement, one that doesn't is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class SettlementStorePickupActivityTest {

    @Before
    public void signIn() {
        // Sign-in comes first, since the settlement helpers need a signed-in user with a cart.
        SignIn.demo();
        // The device stands in Pudong, Shanghai.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "31.22,121.54,上海市,浦东新区");
    }

    @After
    public void noLocation() {
        // The location property is global to the JVM, so it is cleared after every test, including
        // ones that overwrite it.
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
    }

    /** The marker of this store on the pickup screen's map, once the stores came in. */
    static View marker(SettlementStorePickupActivity pickup, String storeName) {
        // The map is read as a plain ViewGroup whose children carry their Marker as the view tag.
        ViewGroup map = (ViewGroup) pickup.findViewById(R.id.bmapView);
        View[] found = new View[1];
        assertTrue("no marker for " + storeName, AppDriver.waitUntil(() -> {
            // The pickup.stores check stops the loop from running before the stores have come in;
            // waitUntil then retries.
            for (int i = 0; pickup.stores != null && i < map.getChildCount(); i++) {
                // Every map child is cast to a Marker tag here, so a child without one would
                // throw.
                Marker marker = (Marker) map.getChildAt(i).getTag();
                for (NearestStoreResponse.NearestStore store : pickup.stores) {
                    // Coordinates are compared with exact double equality, so the marker must sit
                    // exactly at the store's returned latitude and longitude.
                    if (store.getStore_name().equals(storeName) && marker.getPosition().latitude == store.getLatitude()
                            && marker.getPosition().longitude == store.getLongitude()) {
                        found[0] = map.getChildAt(i);
                    }
                }
            }
            // A width above zero means the marker has been laid out, so the tap lands on it; if
            // several children match, the last one wins.
            return found[0] != null && found[0].getWidth() > 0;
        }, 10000));
        return found[0];
    }

    /**
     * The delivery screen from the settlement's delivery row: pickup chosen, its store picked on
     * the map, then 确定.
     */
    public static void pickStore(SettlementActivity settlement, String storeName) {
        // open stores the starting intent on the screen so backWithResult can later hand its
        // result to the settlement.
        Activity delivery = SettlementActivityTest.open(settlement, settlement.findViewById(R.id.delivery_layout), SettlementDeliveryActivity.class);
        AppDriver.tap(AppDriver.shown(delivery.getWindow().getDecorView(), "门店自提"));
        // The store row must be shown and laid out, with a height above zero, before it can be
        // tapped.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shown(delivery.getWindow().getDecorView(), "请选择自提门店") != null
                && AppDriver.shown(delivery.getWindow().getDecorView(), "请选择自提门店").getHeight() > 0, 5000));
        Activity pickup = SettlementActivityTest.open(delivery, AppDriver.shown(delivery.getWindow().getDecorView(), "请选择自提门店"),
                SettlementStorePickupActivity.class);
        AppDriver.tap(marker((SettlementStorePickupActivity) pickup, storeName));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(pickup).contains(storeName), 10000));
        AppDriver.tap(pickup.findViewById(R.id.ok_btn));
        // Robolectric does not deliver results on its own, so the pickup result goes to the
        // delivery screen by hand before its store name can appear.
        SettlementActivityTest.backWithResult(delivery, pickup);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shown(delivery.getWindow().getDecorView(), storeName) != null, 5000));
        AppDriver.tap(delivery.findViewById(R.id.ok_btn));
        // The delivery screen's result then goes to the settlement, whose delivery row should read
        // 门店自提.
        SettlementActivityTest.backWithResult(settlement, delivery);
        assertTrue(AppDriver.screenTexts(settlement).toString(), AppDriver.screenTexts(settlement).contains("门店自提"));
    }

    @Test
    public void picksAStoreThatHoldsTheGoods() {
        SettlementActivity settlement = SettlementActivityTest.settleFromCart();
        pickStore(settlement, "浦东自提点");
        // The chosen store's id and the flag the settlement keeps after pickup are checked
        // directly on its middle view.
        assertEquals("P001", settlement.middleView.storeId);
        assertEquals("1", settlement.middleView.storeFlag);
    }

    /**
     * In Hangzhou: the store there lacks the mask, so it is refused and 确定 asks for a store; one
     * found by province, city and district in the region picker holds it and is taken.
     */
    @Test
    public void aStoreWithoutTheGoodsIsRefused() {
        // This overrides the Pudong location set before the test, and the @After method still
        // clears it.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "30.259,120.13,杭州市,西湖区");
        SettlementActivity settlement = SettlementActivityTest.settleFromCart();
        // The pickup screen is started straight from the settlement with the quote's item list,
        // skipping the delivery screen.
        SettlementStorePickupActivity.start(settlement, "1", settlement.settlementInfo.getItem_list());
        SettlementStorePickupActivity pickup = (SettlementStorePickupActivity) AppDriver.launch(AppDriver.nextStarted(settlement));
        View marker = marker(pickup, "西湖自提点");
        // Old toasts are cleared so the wait below sees only the toast this tap produces.
        ShadowToast.reset();
        AppDriver.tap(marker);
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("西湖自提点暂无补水保湿面膜库存", ShadowToast.getTextOfLatestToast());
        // With no store accepted, 确定 only shows a toast and the screen stays open.
        AppDriver.tap(pickup.findViewById(R.id.ok_btn));
        assertEquals(pickup.getString(R.string.settement_stroe_selected_null), ShadowToast.getTextOfLatestToast());
        assertTrue(!pickup.isFinishing());

        // A store is looked up by region instead: 广东省, 深圳市, 南山区, each a row down its wheel.
        AppDriver.tap(pickup.findViewById(R.id.stroe_selected_layout));
        // The region picker is a popup window, so its views are found in the latest popup's
        // content view.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each pair is a wheel id and a target row; from row 0, the province wheel needs two taps
        // and the city wheel one.
        for (int[] pick : new int[][]{{R.id.address_province, 2}, {R.id.address_city, 1}, {R.id.address_area, 2}}) {
            WheelView wheel = popup.findViewById(pick[0]);
            while (wheel.getCurrentItem() < pick[1]) {
                int next = wheel.getCurrentItem() + 1;
                // A tap a third of the way down the wheel selects the row below the current one;
                // the wait checks it moved exactly one row.
                AppDriver.tap(wheel, wheel.getHeight() / 3);
                assertTrue(AppDriver.waitUntil(() -> wheel.getCurrentItem() == next, 2000));
            }
        }
        AppDriver.tap(popup.findViewById(R.id.btn_next));
        WheelView stores = popup.findViewById(R.id.store_list);
        // The store wheel fills in asynchronously, so the test waits for its adapter and for the
        // current row to read 南山自提点.
        assertTrue(AppDriver.waitUntil(() -> stores.getViewAdapter() != null && "南山自提点".contentEquals(
                ((TextView) stores.getViewAdapter().getItem(stores.getCurrentItem(), null, null)).getText()), 5000));
        AppDriver.tap(popup.findViewById(R.id.btn_complete));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shown(pickup.getWindow().getDecorView(), "广东省深圳市南山区示例路1号") != null, 5000));
        AppDriver.tap(pickup.findViewById(R.id.ok_btn));
        // Finishing shows that 确定 accepted the store found by region.
        assertTrue(AppDriver.waitUntil(pickup::isFinishing, 5000));
    }

    /** The region list saved before came out cut short (the disk was full): the region picker opens with the bundled one. */
    @Test
    public void aCutShortSavedRegionListFallsBackToTheBundledOne() throws Exception {
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "address.txt");
        // The saved file holds JSON cut off partway, which cannot be parsed as a full list.
        Files.write(saved.toPath(), "[{\"name\":\"北京".getBytes(StandardCharsets.UTF_8));
        // Pointing the saved-path preference at this file makes the pickup screen try to read it.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), Utils.ADDRESS_PATH_KEY, saved.getPath());
        SettlementActivity settlement = SettlementActivityTest.settleFromCart();
        SettlementStorePickupActivity.start(settlement, "1", settlement.settlementInfo.getItem_list());
        SettlementStorePickupActivity pickup = (SettlementStorePickupActivity) AppDriver.launch(AppDriver.nextStarted(settlement));
        // The province list still loads despite the broken file.
        assertTrue(AppDriver.waitUntil(() -> pickup.provinces != null, 5000));
        AppDriver.tap(pickup.findViewById(R.id.stroe_selected_layout));
        // The picker opens, which shows the screen recovered from the broken saved list.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
