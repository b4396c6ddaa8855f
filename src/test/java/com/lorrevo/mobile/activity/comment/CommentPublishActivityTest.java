/*
 * Robolectric test that signs in the demo user, builds an order item by hand, starts the review
 * screen for it, then rates, writes and publishes a review. The screen must close after
 * publishing. The review's text must then appear on the user's own review list, reached from the
 * personal center.
 */
package com.lorrevo.mobile.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.order.get.SkuSpec;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.activity.personalcenter.PersonalCenterActivity;
import com.lorrevo.mobile.widget.LimitEditText;
import com.lorrevo.mobile.widget.QCSRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Reviewing a bought item (a screen nothing starts yet), opened by its own start method: the
 * review joins the user's own list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class CommentPublishActivityTest {

    @Test
    public void aRatedReviewIsPublishedAndListedAsTheUsersOwn() {
        SignIn.demo();
        Activity main = AppDriver.launch(MainActivity.class);
        // OrderItem is an inner class, so it needs an MKOrder instance to be created.
        MKOrder.OrderItem item = new MKOrder().new OrderItem();
        item.setSku_id(20011);
        item.setItem_uid("I1002");
        item.setItem_name("氨基酸洁面乳");
        item.setOrder_item_id(880021);
        SkuSpec spec = new SkuSpec();
        spec.setValues("100ml");
        item.setSku_spec_list(Collections.singletonList(spec));
        CommentPublishActivity.start(main, 1002, item);
        Activity publish = AppDriver.follow(main, 3000);

        // A touch on the middle of the five stars gives three.
        AppDriver.tap(publish.findViewById(R.id.rb_rate));
        // The rating is compared with no tolerance, so it must be exactly three.
        assertEquals(3f, ((QCSRatingBar) publish.findViewById(R.id.rb_rate)).getCountSelected(), 0f);
        // LimitEditText wraps its input: the text goes into its first child, cast to EditText.
        AppDriver.type((EditText) ((LimitEditText) publish.findViewById(R.id.let_comment)).getChildAt(0), "泡沫细腻，洗后不紧绷");
        AppDriver.tap(publish.findViewById(R.id.btn_comment));
        assertTrue("closed after publishing", AppDriver.waitUntil(publish::isFinishing, 10000));

        // The user's reviews, from the personal center (as the header avatar opens it).
        Activity center = AppDriver.launch(PersonalCenterActivity.class);
        AppDriver.tap(center.findViewById(R.id.pc_my_evaluate));
        Activity mine = AppDriver.launch(AppDriver.nextStarted(center));
        // The message argument is evaluated before the wait, so a failure shows the list as it was
        // when first opened. The wait itself covers the list filling in after launch.
        assertTrue(AppDriver.screenTexts(mine).toString(),
                AppDriver.waitUntil(() -> AppDriver.screenTexts(mine).contains("泡沫细腻，洗后不紧绷"), 10000));
    }
}
