package com.lorbefen.mall.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mall item detail, opened through its own start(): the item and its SKU prices and stock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class DetailActivityTest {

    @Test
    public void showsTheItemWithItsPriceRangeAndStock() {
        Activity mall = MallSupport.openMall("index");
        DetailActivity.start(mall, "I1001");
        Activity detail = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(MallSupport.showsSoon(detail, "补水保湿面膜"));
        // two SKUs: 99.00 and 189.00, the sold-out one leaves stock 120
        assertTrue(MallSupport.shows(detail, "99~189"));
        assertTrue(MallSupport.shows(detail, "120件"));
    }
}
