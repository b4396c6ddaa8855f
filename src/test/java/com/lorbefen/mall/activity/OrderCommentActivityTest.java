/*
 * Robolectric tests of reviewing an order. openReview opens the to-review tab from the mine tab,
 * taps the review button of the page in view and launches OrderCommentActivity, checking that it
 * shows the item and a grade option. The tests post through the 发表评价 button and read the stored
 * review from Backend by order uid O1004. The @After hook restarts the backend after each test.
 */
package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.brilelia.lib.business.order.get.MKOrder;
import com.lorbefen.mall.MallSupport;
import com.lorbefen.mall.fragment.OrderListFragment;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.DeviceMedia;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Reviewing a received order from the "to review" orders: an empty review is refused, a written one sent with its grade and the photo taken for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class OrderCommentActivityTest {

    @After
    public void freshBackend() {
        MallSupport.restartBackend();
    }

    @Test
    public void reviewsAReceivedOrder() {
        Activity mall = MallSupport.openMine();
        Activity comment = openReview(mall);

        MallSupport.tapText(comment, "发表评价");
        // An empty review gives this toast, and the activity stays open.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());

        // Picks the middle grade, which is stored as score 3.
        MallSupport.tapText(comment, "中评");
        AppDriver.type((EditText) comment.findViewById(R.id.commentContent), "敷完很水润");
        MallSupport.tapText(comment, "发表评价");
        // The activity finishes only after the post succeeds, so waiting for isFinishing is
        // waiting for the server's answer.
        assertTrue(AppDriver.waitUntil(comment::isFinishing, 10000));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Backend.row("reviews", "order_uid", "O1004").get("score").getAsInt());

        // opened again, the order is reviewed
        AppDriver.tap(mall.findViewById(R.id.uncomment_layout));
        MyOrderActivity again = (MyOrderActivity) AppDriver.launch(AppDriver.nextStarted(mall));
        // status returns -1 while the order is not yet listed, so the poll keeps going until the
        // reloaded list holds O1004 with status 60.
        assertTrue(AppDriver.waitUntil(() -> status(again, "O1004") == 60, 10000));
    }

    /** A photo taken for the goods shows under its comment and goes out with it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding of the camera's picture
    public void aTakenPhotoGoesOutWithTheReview() throws Exception {
        Activity comment = openReview(MallSupport.openMine());
        AppDriver.tap(comment.findViewById(R.id.addPhoto));
        // DeviceMedia.shoot supplies a 40x30 bitmap as the camera result that the tap on addPhoto
        // asked for.
        DeviceMedia.shoot(comment, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        GridView photos = comment.findViewById(R.id.commentPhotos);
        // One photo in the grid's adapter is taken to mean the picture was decoded and added.
        assertTrue(AppDriver.waitUntil(() -> photos.getAdapter().getCount() == 1, 10000));
        AppDriver.type((EditText) comment.findViewById(R.id.commentContent), "敷完很水润");
        MallSupport.tapText(comment, "发表评价");
        assertTrue(AppDriver.waitUntil(comment::isFinishing, 10000));
        // The stored review holds the one photo.
        assertEquals(1, Backend.row("reviews", "order_uid", "O1004").getAsJsonArray("images").size());
    }

    /** The review screen of the "to review" order, opened from its list. */
    private static Activity openReview(Activity mall) {
        AppDriver.tap(mall.findViewById(R.id.uncomment_layout));
        MyOrderActivity orders = (MyOrderActivity) AppDriver.launch(AppDriver.nextStarted(mall));
        // Waits for the review button to load in the page in view before tapping it.
        assertTrue(AppDriver.waitUntil(() -> MallSupport.texts(page(orders)).contains("评价订单"), 10000));
        MallSupport.tapText(page(orders), "评价订单");
        Intent next = AppDriver.nextStarted(orders);
        assertEquals(OrderCommentActivity.class.getName(), next.getComponent().getClassName());
        Activity comment = AppDriver.launch(next);
        // The item's name and the grade options show once the screen has opened.
        assertTrue(MallSupport.shows(comment, "补水保湿面膜"));
        assertTrue(MallSupport.shows(comment, "好评"));
        return comment;
    }

    /**
     * Same lookup as in the order tests: the first user-visible fragment with a view.
     */
    private static View page(MyOrderActivity orders) {
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getUserVisibleHint() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no order page shown");
    }

    /**
     * Searches only the visible OrderListFragment's orders, and returns -1 when the uid is not
     * among them.
     */
    private static int status(MyOrderActivity orders, String uid) {
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderListFragment && fragment.getUserVisibleHint()) {
                for (MKOrder order : ((OrderListFragment) fragment).orders) {
                    if (uid.equals(order.getOrder_uid())) {
                        return order.getOrder_status();
                    }
                }
            }
        }
        return -1;
    }
}
