package com.lorrevo.mobile.activity.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.data.bean.settlement.ItemMarketItem;
import com.lorrevo.mobile.data.bean.settlement.NearestStoreResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Picking a pickup store for the order being settled (job #45): the stores nearest to the user's
 * location on the map, a store that holds the goods goes back to the settlement, one that
 * doesn't is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class, qualifiers = "h2000dp")
public class SettlementStorePickupActivityTest {

    @Before
    public void signIn() {
        SignIn.demo();
        // The device stands in Pudong, Shanghai.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "31.22,121.54,上海市,浦东新区");
    }

    @After
    public void noLocation() {
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
    }

    @Test
    public void picksAStoreThatHoldsTheGoods() {
        SettlementActivity settlement = (SettlementActivity) SettlementActivityTest.settleFromCart();
        SettlementStorePickupActivity.start61(settlement, "1", settlement.settlementInfo.getItem_list());
        Intent open = AppDriver.nextStarted(settlement);
        SettlementStorePickupActivity pickup = (SettlementStorePickupActivity) AppDriver.launch(open);
        assertTrue(AppDriver.waitUntil(() -> pickup.baiduMap.getOverlays().size() == 2, 10000));

        // The Hangzhou store lacks the mask: refused, nothing to return.
        pickup.onMarkerClick(marker(pickup, "西湖自提点"));
        AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("西湖自提点暂无补水保湿面膜库存", ShadowToast.getTextOfLatestToast());
        pickup.findViewById(R.id.ok_btn).performClick();
        assertEquals(pickup.getString(R.string.settement_stroe_selected_null), ShadowToast.getTextOfLatestToast());
        assertTrue(!pickup.isFinishing());

        // The Pudong store holds it: shown, and handed back to the settlement.
        pickup.onMarkerClick(marker(pickup, "浦东自提点"));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(pickup).contains("浦东新区示例路8号") || AppDriver.screenTexts(pickup).contains("上海市浦东新区示例路8号"), 10000));
        pickup.findViewById(R.id.ok_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pickup).getResultCode());
        NearestStoreResponse.NearestStore store = (NearestStoreResponse.NearestStore) shadowOf(pickup).getResultIntent().getSerializableExtra("settlement_store_list");
        assertEquals("P001", store.getStore_id());
    }

    private static Marker marker(SettlementStorePickupActivity pickup, String storeName) {
        for (NearestStoreResponse.NearestStore store : pickup.stores) {
            if (store.getStore_name().equals(storeName)) {
                for (Overlay overlay : pickup.baiduMap.getOverlays()) {
                    Marker marker = (Marker) overlay;
                    if (marker.getPosition().latitude == store.getLatitude() && marker.getPosition().longitude == store.getLongitude()) {
                        return marker;
                    }
                }
            }
        }
        assertNull("no marker for " + storeName, storeName);
        return null;
    }
}
