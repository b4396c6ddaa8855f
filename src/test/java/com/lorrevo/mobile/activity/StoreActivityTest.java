package com.lorrevo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.store.StoreDetailActivity;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Job #64: the store locator (lorrevo-protocol://store) lists the stores of the city the user is
 * in, nearest first, and a tapped store opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class, qualifiers = "h2000dp")
public class StoreActivityTest {

    @Before
    public void nearXujiahui() {
        System.setProperty("stubs.location", "31.1890,121.4370,上海市");
    }

    @After
    public void noLocation() {
        System.clearProperty("stubs.location");
    }

    @Test
    public void storesOfTheCityNearestFirstAndTheDetailOfTheOneTapped() {
        Activity main = AppDriver.launch(MainActivity.class);
        ProtocolHandleHelper.getInstance().openUrl(main, "lorrevo-protocol://store", null, null, false, null, null, null);
        Activity stores = AppDriver.follow(main, 3000);
        assertEquals(StoreActivity.class, stores.getClass());
        ListView list = stores.findViewById(R.id.lv_store_store);
        assertTrue("stores never loaded", AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        AppDriver.pump(300);

        List<String> texts = AppDriver.screenTexts(stores);
        assertTrue(texts.toString(), texts.indexOf("徐家汇店") >= 0 && texts.indexOf("徐家汇店") < texts.indexOf("人民广场店"));
        assertTrue(texts.toString(), !texts.contains("西湖店"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = AppDriver.follow(stores, 3000);
        assertEquals(StoreDetailActivity.class, detail.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(detail).contains("021-60000102"), 10000));
        assertEquals("the store's one activity", 1, ((ListView) detail.findViewById(R.id.lv_store_detail)).getAdapter().getCount());
    }
}
