/*
 * Robolectric test that signs in the demo user, opens the 全球购 feed and taps its message entry to
 * reach the messages screen. It waits for another user's comment to be listed with that user's
 * name. It then taps the comment's row, found by rowOf, and checks that the article screen opens
 * with the article's text.
 */
package com.lorrevo.mobile.activity.globalbuy;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.fragment.globalbuy.GlobalBuyFragmentTest;
import com.lorrevo.mobile.globalshopping.GlobalBuyerContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The signed-in user's global-buyer messages (comments others left on their articles),
 * opened from the feed's message entry on the app's 全球购 tab; a message opens its article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class GlobalBuyMessageActivityTest {

    @Test
    public void messageFromAnotherUserOpensTheArticle() {
        SignIn.demo();
        Activity main = GlobalBuyFragmentTest.openFeed();
        AppDriver.tap(GlobalBuyFragmentTest.feed(main).getView().findViewById(R.id.message_relat));
        Activity screen = AppDriver.follow(main, 3000);
        assertEquals(GlobalBuyMessageActivity.class, screen.getClass());
        // The messages load after the screen opens, so the test waits for the comment before
        // checking the commenter's name.
        assertTrue("the comment on the user's article is listed", AppDriver.waitUntil(
                () -> AppDriver.screenTexts(screen).contains("这款防晒在哪里买的"), 10000));
        assertTrue(AppDriver.screenTexts(screen).contains("第二用户"));

        AppDriver.tap(rowOf(screen, "这款防晒在哪里买的"));
        Activity article = AppDriver.follow(screen, 3000);
        assertEquals(GlobalBuyerContentActivity.class, article.getClass());
        assertTrue("the article of the message opens", AppDriver.waitUntil(
                () -> AppDriver.screenTexts(article).contains("出差带回来的防晒霜"), 10000));
    }

    private static View rowOf(Activity activity, String text) {
        // Rows are looked up by adapter position up to the adapter's item count, not only among
        // attached children. A position for which AppDriver.row gives null is skipped.
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.content_rv)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppDriver.row(list, i);
            TextView content = row == null ? null : (TextView) row.findViewById(R.id.content_tv);
            // The content text must equal the message exactly, not just contain it.
            if (content != null && text.equals(content.getText().toString())) {
                return row;
            }
        }
        // Throwing AssertionError fails the test with the missing message's text.
        throw new AssertionError("no message " + text);
    }
}
