package com.lorrevo.mobile.globalshopping;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job #68: a buyer's personal page as a feed row's avatar opens it; the signed-in user follows
 * the buyer and reads the buyer's articles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class GlobalBuyerPersonalActivityTest {

    @Test
    public void followBuyerAndReadTheirArticles() {
        SignIn.demo();
        Activity page = open("2002");
                TextView follow = (TextView) page.findViewById(R.id.buyer_personal_ba_follow);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        assertTrue("the follow reaches the stand-in", AppDriver.waitUntil(() -> "已关注".equals(follow.getText().toString()), 10000));

        page.findViewById(R.id.ba_buyer_tab_detail).performClick();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.buyer_personal_content);
        assertTrue("the detail tab lists the buyer's articles", AppDriver.waitUntil(() -> {
            list.scrollBy(0, 200);
            return AppDriver.screenTexts(page).stream().anyMatch(t -> t.contains("夏天的底妆，控油最重要"));
        }, 10000));

        Activity again = open("2002");
        assertTrue("the page opened again shows the follow kept by the stand-in", AppDriver.screenTexts(again).contains("已关注")
                && AppDriver.screenTexts(again).stream().anyMatch(t -> t.startsWith("1  个关注者")));
    }

    private static Activity open(String buyerId) {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalBuyerPersonalActivity.start(feed, buyerId);
        Activity page = AppDriver.launch(shadowOf(feed).getNextStartedActivity());
        assertTrue("the buyer's page shows", AppDriver.waitUntil(() -> AppDriver.screenTexts(page).contains("彩妆师"), 10000));
        return page;
    }
}
