package com.lorrevo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.Screens;
import com.lorrevo.mobile.activity.store.StoreDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The store locator (lorrevo-protocol://store) lists the stores of the city the user is
 * in, nearest first; a store's detail shows it on the map and dials its phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class StoreActivityTest {

    @After
    public void noLocation() {
        System.clearProperty("stubs.location");
    }

    /** The stores of the city where the device is, once they have loaded. */
    private static Activity storesAt(String location) {
        System.setProperty("stubs.location", location);
        Activity stores = Screens.link("lorrevo-protocol://store");
        assertEquals(StoreActivity.class, stores.getClass());
        ListView list = stores.findViewById(R.id.lv_store_store);
        assertTrue("stores never loaded", AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        AppDriver.pump(300);
        return stores;
    }

    /**
     * Near Xujiahui: the user opens the farther store first and goes back, then the nearest: its
     * hours, phone and activity, its marker on the map, zoomed in, and its number in the dialer.
     */
    @Test
    public void storesOfTheCityNearestFirstAndTheDetailOfTheOneTapped() {
        Activity stores = storesAt("31.1890,121.4370,上海市");
        List<String> texts = AppDriver.screenTexts(stores);
        ListView list = stores.findViewById(R.id.lv_store_store);
        // The store list itself: the activity above it names its stores too.
        assertNotNull(texts.toString(), AppDriver.shown(AppDriver.row(list, 0), "徐家汇店"));
        assertNotNull(texts.toString(), AppDriver.shown(AppDriver.row(list, 1), "人民广场店"));
        assertFalse(texts.toString(), texts.contains("西湖店"));

        AppDriver.tapRow(list, 1);
        Activity farther = AppDriver.follow(stores, 3000);
        assertTrue(AppDriver.screenTexts(farther).toString(), Screens.shows(farther, "021-60000101"));
        AppDriver.tap(farther.findViewById(R.id.title_bar_left));
        assertTrue(farther.isFinishing());

        AppDriver.tapRow(list, 0);
        Activity detail = AppDriver.follow(stores, 3000);
        assertEquals(StoreDetailActivity.class, detail.getClass());
        assertTrue(AppDriver.screenTexts(detail).toString(), Screens.shows(detail, "021-60000102"));
        assertTrue(AppDriver.screenTexts(detail).contains("10:00-21:30"));
        assertEquals("the store's one activity", 1, ((ListView) detail.findViewById(R.id.lv_store_detail)).getAdapter().getCount());

        BaiduMap map = ((MapView) detail.findViewById(R.id.bmapView)).getMap();
        assertTrue(AppDriver.waitUntil(() -> map.getOverlays().size() == 1, 5000));
        Marker marker = (Marker) map.getOverlays().get(0);
        assertEquals(31.1886, marker.getPosition().latitude, 1e-6);
        assertEquals(121.4365, marker.getPosition().longitude, 1e-6);
        float zoom = map.getMapStatus().zoom;
        AppDriver.tap(detail.findViewById(R.id.btu_map_zoom));
        assertTrue(map.getMapStatus().zoom > zoom);

        AppDriver.tap(detail.findViewById(R.id.ll_tel));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-60000102", dial.getData().toString());
    }

    /**
     * The stores' activity, the first row of its list, names both of its stores; tapping the
     * first of them opens that store, not the nearest one.
     */
    @Test
    public void theActivityNamesItsTwoStoresAndOpensTheOneTapped() {
        Activity stores = storesAt("31.1890,121.4370,上海市");
        ListView activities = stores.findViewById(R.id.lv_store_activite);
        assertTrue("no activity row", AppDriver.waitUntil(() -> activities.getChildCount() > 0, 5000));
        View row = AppDriver.row(activities, 0);
        View first = AppDriver.shown(row, "人民广场店");
        assertNotNull(AppDriver.screenTexts(stores).toString(), first);
        assertNotNull(AppDriver.screenTexts(stores).toString(), AppDriver.shown(row, "徐家汇店"));

        AppDriver.tap(first);
        Activity detail = AppDriver.follow(stores, 3000);
        assertEquals(StoreDetailActivity.class, detail.getClass());
        assertTrue(AppDriver.screenTexts(detail).toString(), Screens.shows(detail, "021-60000101"));
    }

    /** At West Lake, in a second city, only that city's store shows. */
    @Test
    public void inASecondCityItsOwnStoreShows() {
        Activity stores = storesAt("30.2590,120.1620,杭州市");
        List<String> texts = AppDriver.screenTexts(stores);
        assertTrue(texts.toString(), texts.contains("西湖店"));
        assertFalse(texts.toString(), texts.contains("徐家汇店") || texts.contains("人民广场店"));
    }
}
