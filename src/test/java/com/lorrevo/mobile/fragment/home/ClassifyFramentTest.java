package com.lorrevo.mobile.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.ClassifyProductActivity;
import com.lorrevo.mobile.activity.MainActivityTest;
import com.lorrevo.mobile.activity.topic.BrandDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ClassifyFramentTest {

    /** The app from its start, its category tab open. */
    public static Activity classifyTab() {
        Activity main = MainActivityTest.home();
        AppDriver.tap(MainActivityTest.tab(main, "分类"));
        // "面膜" is also the search box's hot word, so wait for a category only the tab shows.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(main).contains("营养保健"), 5000));
        return main;
    }

    /** From the app's start: the category tab, then this sub category's tile; its product list. */
    public static Activity productsOf(String subCategory) {
        Activity main = classifyTab();
        View pages = main.findViewById(R.id.fragment_viewpager);
        assertTrue(AppDriver.waitUntil(() -> onScreen(pages, subCategory) != null, 5000));
        AppDriver.tap(onScreen(pages, subCategory));
        Intent next = AppDriver.nextStarted(main);
        assertEquals(ClassifyProductActivity.class.getName(), next.getComponent().getClassName());
        return AppDriver.launch(next);
    }

    /** A text within this view that the user sees whole in the window now (not on a page beside it), or null. */
    public static View onScreen(View within, String text) {
        List<View> found = new ArrayList<>();
        collect(within, text, found);
        for (View view : found) {
            Rect seen = new Rect();
            if (view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth()
                    && seen.intersect(0, 0, view.getRootView().getWidth(), view.getRootView().getHeight())) {
                return view;
            }
        }
        return null;
    }

    private static void collect(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** Tab 1 lists the categories with their sub categories; a sub category opens its products. */
    @Test
    public void categoryTabOpensTheProductsOfASubCategory() {
        Activity list = productsOf("面膜");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(list).contains("补水保湿面膜"), 5000));
        assertTrue(AppDriver.screenTexts(list).contains("玻尿酸精华液"));
        assertFalse(AppDriver.screenTexts(list).contains("氨基酸洁面乳"));
    }

    /** The brand page of the tab lists the brands; a brand's tile opens its page. */
    @Test
    public void brandTabOpensABrand() {
        Activity main = classifyTab();
        AppDriver.tap(AppDriver.shown(main.findViewById(R.id.tabs), "品牌"));
        // The pages slide over; the user taps once the brand page stands still.
        View pages = main.findViewById(R.id.fragment_viewpager);
        assertTrue(AppDriver.waitUntil(() -> pages.getScrollX() == pages.getWidth() && onScreen(pages, "清研") != null, 5000));
        AppDriver.tap(onScreen(pages, "清研"));
        Intent next = AppDriver.nextStarted(main);
        assertEquals(BrandDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity brand = AppDriver.launch(next);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(brand).contains("氨基酸洁面乳"), 5000));
        assertFalse(AppDriver.screenTexts(brand).contains("补水保湿面膜"));
    }
}
