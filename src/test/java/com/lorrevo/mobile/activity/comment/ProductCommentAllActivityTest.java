/*
 * Robolectric tests of the all-reviews screen. One opens it from a product's detail page, sees two
 * reviews and narrows them with a hot tag. The other starts it with no item id and expects it to
 * close with a toast.
 */
package com.lorrevo.mobile.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.ClassifyProductActivityTest;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Reading a product's reviews from its detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ProductCommentAllActivityTest {

    @Test
    public void allReviewsOfTheItemOpenFromItsDetail() {
        Activity detail = ProductDetailNewActivityTest.detail("面膜", "补水保湿面膜");
        // The button must be shown and have a height before the tap, since the detail page lays it
        // out only after loading.
        assertTrue(AppDriver.waitUntil(() -> detail.findViewById(R.id.btn_all_comment).isShown() && detail.findViewById(R.id.btn_all_comment).getHeight() > 0, 5000));
        // The loaded page glides back to its top; the user taps once it stands still.
        AppDriver.pump(500);
        AppDriver.tap(detail.findViewById(R.id.btn_all_comment));
        Intent next = AppDriver.nextStarted(detail);
        // The started intent is checked for the review screen's class before it is launched.
        assertEquals(ProductCommentAllActivity.class.getName(), next.getComponent().getClassName());
        Activity comments = AppDriver.launch(next);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(comments).contains("补水效果很好，会回购"), 5000));
        assertTrue(AppDriver.screenTexts(comments).contains("味道清淡，敷完不黏"));

        // A hot tag keeps only the reviews that carry it.
        AppDriver.tap(ClassifyProductActivityTest.find(comments.getWindow().getDecorView(), "不黏腻(1)"));
        // The tag's label carries a count, here one review. The wait ends once the review without
        // the tag disappears, and the tagged one must remain.
        assertTrue(AppDriver.waitUntil(() -> !AppDriver.screenTexts(comments).contains("补水效果很好，会回购"), 5000));
        assertTrue(AppDriver.screenTexts(comments).contains("味道清淡，敷完不黏"));
    }

    @Test
    public void noItemIdClosesWithAHint() {
        Activity main = AppDriver.launch(MainActivity.class);
        // Zeros and nulls for every argument after the context give the screen no item id.
        ProductCommentAllActivity.start(main, 0, 0, null, null);
        Activity comments = AppDriver.launch(AppDriver.nextStarted(main));
        // The screen is already finishing right after launch, with no wait, and the item_id_null
        // string is the latest toast.
        assertTrue(comments.isFinishing());
        assertEquals(comments.getString(R.string.item_id_null), ShadowToast.getTextOfLatestToast());
    }
}
