package com.lorrevo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ClassifyProductActivityTest {

    /** A category's products, then sorted by price from low to high with the price tab. */
    @Test
    public void listsACategoryAndSortsItByPrice() {
        Activity list = open("1", "美妆护肤");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(list).contains("补水保湿面膜"), 5000));
        List<String> texts = AppDriver.screenTexts(list);
        assertTrue(texts.indexOf("补水保湿面膜") < texts.indexOf("氨基酸洁面乳"));

        list.findViewById(R.id.product_price_sort_layout).performClick();
        assertTrue(AppDriver.waitUntil(() -> {
            List<String> now = AppDriver.screenTexts(list);
            return now.indexOf("氨基酸洁面乳") >= 0 && now.indexOf("氨基酸洁面乳") < now.indexOf("补水保湿面膜");
        }, 5000));
    }

    /** The filter drawer lists the brands of the products shown; ticking one keeps only its products. */
    @Test
    public void filtersByABrandFromTheDrawer() {
        Activity list = open("1", "美妆护肤");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(list).contains("氨基酸洁面乳"), 5000));

        list.findViewById(R.id.product_filtrate_layout).performClick();
        ViewGroup brands = (ViewGroup) list.findViewById(R.id.brand_content);
        assertTrue(AppDriver.waitUntil(() -> find(brands, "清研") != null, 5000));
        find(brands, "清研").performClick();
        assertTrue(AppDriver.waitUntil(() -> !AppDriver.screenTexts(list).contains("补水保湿面膜"), 5000));
        assertTrue(AppDriver.screenTexts(list).contains("氨基酸洁面乳"));
    }

    /** A category with nothing on sale shows the empty message. */
    @Test
    public void showsTheEmptyMessageWhenNothingMatches() {
        Activity list = open("99", "空分类");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(list).contains(list.getString(R.string.classify_product_not_data)), 5000));
    }

    private static Activity open(String categoryId, String name) {
        Activity main = AppDriver.launch(MainActivity.class);
        ClassifyProductActivity.startById(main, categoryId, name, "classify_product", false);
        return AppDriver.launch(AppDriver.nextStarted(main));
    }

    public static View find(View view, String text) {
        return AppDriver.find(view, text::equals);
    }
}
