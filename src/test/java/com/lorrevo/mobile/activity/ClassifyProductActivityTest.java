/*
 * Covers the category product list: the order shown before and after price sorting, and the filter
 * drawer's brand and from-price filters. It also covers the empty message for a category with no
 * products. Lists are reached through the category tab, through a search from that tab, or by
 * ClassifyProductActivity.startById from MainActivity. Every check reads the texts on screen and
 * waits, since results load from the backend asynchronously.
 */
package com.lorrevo.mobile.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.search.SearchActivityTest;
import com.lorrevo.mobile.fragment.home.ClassifyFramentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ClassifyProductActivityTest {

    /** A category's products, sorted by price with the price tab: low to high, then high to low. */
    @Test
    public void listsACategoryAndSortsItByPrice() {
        // Opens the mask category's product list.
        Activity list = ClassifyFramentTest.productsOf("面膜");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(list).contains("玻尿酸精华液"), 5000));
        List<String> texts = AppDriver.screenTexts(list);
        // Before any sort, the mask comes ahead of the serum.
        assertTrue(texts.indexOf("补水保湿面膜") < texts.indexOf("玻尿酸精华液"));

        // The first tap on the price tab sorts low to high, and the second sorts high to low. The
        // pause lets the first reload settle before the second tap.
        AppDriver.tap(list.findViewById(R.id.product_price_sort_layout));
        AppDriver.pump(1000);
        AppDriver.tap(list.findViewById(R.id.product_price_sort_layout));
        assertTrue(AppDriver.waitUntil(() -> {
            List<String> now = AppDriver.screenTexts(list);
            // A missing mask would give −1, so its presence is required first. Otherwise the order
            // test could pass on a list that has not loaded.
            return now.indexOf("补水保湿面膜") >= 0 && now.indexOf("玻尿酸精华液") < now.indexOf("补水保湿面膜");
        }, 5000));
    }

    /** The filter drawer lists the brands of the products shown; ticking one keeps only its products. */
    @Test
    public void filtersByABrandFromTheDrawer() {
        // "面" finds the mask (水润) and the cleanser (清研).
        Activity list = SearchActivityTest.search(SearchActivityTest.searchFromTheCategoryTab(), "面");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(list).contains("补水保湿面膜"), 5000));
        assertTrue(AppDriver.screenTexts(list).contains("氨基酸洁面乳"));

        // Opening the drawer lists the brands of the products now shown, here 水润 and 清研.
        AppDriver.tap(list.findViewById(R.id.product_filtrate_layout));
        ViewGroup brands = (ViewGroup) list.findViewById(R.id.brand_content);
        // The drawer slides in; the user taps once it stands still.
        assertTrue(AppDriver.waitUntil(() -> ((android.support.v4.widget.DrawerLayout) list.findViewById(R.id.drawer_layout))
                .isDrawerOpen(android.view.Gravity.END), 5000));
        // Ticking 清研 should drop the mask and keep the cleanser.
        AppDriver.tap(find(brands, "清研"));
        assertTrue(AppDriver.waitUntil(() -> !AppDriver.screenTexts(list).contains("补水保湿面膜"), 5000));
        assertTrue(AppDriver.screenTexts(list).contains("氨基酸洁面乳"));
    }

    /** A price range set in the drawer, then cleared and confirmed, no longer filters the list. */
    @Test
    public void clearingThePriceRangeShowsAllAgain() {
        Activity list = SearchActivityTest.search(SearchActivityTest.searchFromTheCategoryTab(), "面");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(list).contains("氨基酸洁面乳"), 5000));
        android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) list.findViewById(R.id.drawer_layout);
        // The same from-price field is typed into twice, first to set the range and then to clear
        // it.
        TextView fromPrice = (TextView) list.findViewById(R.id.from_price);

        // From 80 yuan: the cleanser (69) goes, the mask (99) stays.
        AppDriver.tap(list.findViewById(R.id.product_filtrate_layout));
        assertTrue(AppDriver.waitUntil(() -> drawer.isDrawerOpen(android.view.Gravity.END), 5000));
        // With a from-price of 80, the cleanser (69) falls below and the mask (99) stays.
        AppDriver.type(fromPrice, "80");
        AppDriver.tap(list.findViewById(R.id.ok_btn));
        // Both must hold: the list has refiltered and the drawer has closed after OK, so the next
        // tap reopens it.
        assertTrue(AppDriver.waitUntil(() -> !AppDriver.screenTexts(list).contains("氨基酸洁面乳")
                && !drawer.isDrawerOpen(android.view.Gravity.END), 5000));
        assertTrue(AppDriver.screenTexts(list).contains("补水保湿面膜"));

        AppDriver.tap(list.findViewById(R.id.product_filtrate_layout));
        assertTrue(AppDriver.waitUntil(() -> drawer.isDrawerOpen(android.view.Gravity.END), 5000));
        // An empty from-price, once confirmed, removes the lower bound, and the cleanser comes
        // back.
        AppDriver.type(fromPrice, "");
        AppDriver.tap(list.findViewById(R.id.ok_btn));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(list).contains("氨基酸洁面乳"), 5000));
    }

    /** A category with nothing on sale shows the empty message. */
    @Test
    public void showsTheEmptyMessageWhenNothingMatches() {
        Activity main = AppDriver.launch(MainActivity.class);
        // The category id "99" holds no products, so the list should come back empty.
        ClassifyProductActivity.startById(main, "99", "空分类", "classify_product", false);
        Activity list = AppDriver.launch(AppDriver.nextStarted(main));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(list).contains(list.getString(R.string.classify_product_not_data)), 5000));
    }

    /**
     * Finds a view by exact text, not by substring: a brand name like 清研 must match whole.
     */
    public static View find(View view, String text) {
        return AppDriver.find(view, text::equals);
    }
}
