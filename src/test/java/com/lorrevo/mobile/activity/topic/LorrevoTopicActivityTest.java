/*
 * Drives the brand topic screen and the brand detail screen under Robolectric. Each test launches
 * the home, starts the next screen from it, and polls the rendered texts until the asynchronously
 * loaded data appears. firstBrand scans the topic list's laid-out rows for a brand image, so it
 * returns null until rows are bound. The first test uses it both as its readiness check and as the
 * tap target. The second test opens the detail screen directly with an id that has no brand.
 */
package com.lorrevo.mobile.activity.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The brand topic and a brand's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class LorrevoTopicActivityTest {

    /** The first brand of the topic's brand rows. */
    private static View firstBrand(Activity topic) {
        // Only children currently attached to the RecyclerView are visited, not every adapter
        // item, so a brand row that is not laid out is never found.
        RecyclerView list = (RecyclerView) topic.findViewById(R.id.content_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows whose layout has no left_img view are skipped rather than returned.
            View brand = list.getChildAt(i).findViewById(R.id.left_img);
            if (brand != null) {
                return brand;
            }
        }
        // Null means no brand row is bound yet, which the test's waitUntil treats as not ready.
        return null;
    }

    @Test
    public void aBrandOfTheTopicOpensWithItsOwnItems() {
        Activity main = AppDriver.launch(MainActivity.class);
        LorrevoTopicActivity.launch(main);
        // The topic screen does not run until the intent that AppDriver recorded from main is
        // launched here.
        Activity topic = AppDriver.launch(AppDriver.nextStarted(main));
        assertTrue(AppDriver.waitUntil(() -> firstBrand(topic) != null, 5000));
        assertTrue(AppDriver.screenTexts(topic).contains(topic.getString(R.string.ws_topic_hot_brand_tips)));

        // The row is looked up again because the wait above only produced a boolean.
        AppDriver.tap(firstBrand(topic));
        Intent next = AppDriver.nextStarted(topic);
        assertNotNull(next);
        // The target class is checked before launching, so a wrong target fails here instead of
        // later as a missing text.
        assertEquals(BrandDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity brand = AppDriver.launch(next);
        // Brand 1 ("水润") sells the mask only; the cleanser belongs to another brand.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(brand).contains("补水保湿面膜"), 5000));
        assertTrue(AppDriver.screenTexts(brand).contains("水润"));
        assertFalse(AppDriver.screenTexts(brand).contains("氨基酸洁面乳"));
    }

    @Test
    public void anUnknownBrandShowsNoItems() {
        Activity main = AppDriver.launch(MainActivity.class);
        // The id "999" is one for which the lookup finds no brand.
        BrandDetailActivity.startWithId(main, "999");
        Activity brand = AppDriver.launch(AppDriver.nextStarted(main));
        // The brand lookup fails: the page shows its empty state instead of a brand.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(brand).contains("没有搜索到任何记录"), 5000));
        assertFalse(AppDriver.screenTexts(brand).contains("补水保湿面膜"));
    }
}
