package com.lorrevo.mobile.activity.globalbuy;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.globalshopping.topic.GlobalTopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing: all topics (nothing in the build opens the list: README, "Out of the
 * build"), a topic's page with its articles; joining the topic logged out asks for a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class GlobalTopicListActivityTest {

    @Test
    public void topicListOpensTopicWithItsArticlesAndJoiningAsksForALogin() {
        Activity topic = openTopic("我的夏日防晒");
        assertTrue("the topic page lists the topic's articles only", AppDriver.waitUntil(
                () -> AppDriver.screenTexts(topic).contains("出差带回来的防晒霜")
                        && !AppDriver.screenTexts(topic).contains("东京药妆店必买的维生素"), 10000));

        AppDriver.tap(topic.findViewById(R.id.base_bottom_bar));
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(topic).getComponent().getClassName());
    }

    @Test
    public void topicPageSlidesBackUpWhenTouchedAsARefreshEnds() {
        Activity topic = openTopic("我的夏日防晒");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(topic).contains("出差带回来的防晒霜"), 10000));
        View list = topic.findViewById(R.id.base_ptr_content);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        int x = at[0] + list.getWidth() / 2;
        int y = at[1] + list.getHeight() / 3;
        // Pulled down and let go: the page reloads under its loading dialog.
        AppDriver.pullDown(list);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The reload ends and the list starts sliding back up; the finger touches it on the way.
        assertTrue(AppDriver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertTrue(list.getTop() > 0);
        AppDriver.touch(list, MotionEvent.ACTION_DOWN, x, y);
        AppDriver.touch(list, MotionEvent.ACTION_UP, x, y);
        AppDriver.pump(1000);
        assertEquals("the list is back at the top, the header hidden", 0, list.getTop());
    }

    /** The list of all topics, then the topic's row tapped: the topic's page. */
    public static Activity openTopic(String title) {
        GlobalTopicListActivity.start(RuntimeEnvironment.getApplication(), true);
        Activity list = AppDriver.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue("the stand-in's topics are listed", AppDriver.waitUntil(() -> AppDriver.screenTexts(list).contains(title), 10000));
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.content_rv)).getRefreshableView();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = AppDriver.row(rows, i);
            if (row != null && AppDriver.find(row, title::equals) != null) {
                AppDriver.tap(row);
                Activity topic = AppDriver.follow(list, 3000);
                assertEquals(GlobalTopicActivity.class, topic.getClass());
                return topic;
            }
        }
        throw new AssertionError("no topic " + title);
    }
}
