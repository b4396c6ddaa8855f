package com.lorrevo.mobile.activity.globalbuy;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.globalshopping.topic.GlobalTopicActivity;
import com.lorrevo.mobile.globalshopping.topic.JoinTopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job #69 (browsing): all topics as the feed's "all topics" opens them, a topic's page with its
 * articles, and joining the topic opens the post screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class GlobalTopicListActivityTest {

    @Test
    public void topicListOpensTopicWithItsArticlesAndJoin() {
        SignIn.demo();
        GlobalTopicListActivity.start(RuntimeEnvironment.getApplication(), true);
        Activity list = AppDriver.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue("the stand-in's topics are listed", AppDriver.waitUntil(
                () -> AppDriver.screenTexts(list).contains("海外扫货清单"), 10000));

        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.content_rv)).getRefreshableView();
        rowOf(rows, "我的夏日防晒").performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(GlobalTopicActivity.class.getName(), opened.getComponent().getClassName());
        Activity topic = AppDriver.launch(opened);
        assertTrue("the topic page lists the topic's articles", AppDriver.waitUntil(
                () -> AppDriver.screenTexts(topic).contains("出差带回来的防晒霜")
                        && !AppDriver.screenTexts(topic).contains("东京药妆店必买的维生素"), 10000));

        ((TextView) topic.findViewById(R.id.base_bottom_bar)).performClick();
        Intent join = shadowOf(topic).getNextStartedActivity();
        assertEquals(JoinTopicActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(301, join.getIntExtra("topic_id", 0));
    }

    private static View rowOf(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.find(rows.getChildAt(i), text::equals) != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
