package com.lorrevo.mobile.globalshopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.login.LoginActivityTest;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.fragment.globalbuy.GlobalBuyFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A buyer's personal page as the feed's row of buyers opens it, from the app's start;
 * the signed-in user follows the buyer and reads the buyer's articles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class GlobalBuyerPersonalActivityTest {

    @Test
    public void followBuyerAndReadTheirArticles() {
        SignIn.demo();
        Activity main = GlobalBuyFragmentTest.openFeed();
        Activity page = open(main);
        TextView follow = (TextView) page.findViewById(R.id.buyer_personal_ba_follow);
        assertEquals("+ 关注", follow.getText().toString());
        AppDriver.tap(follow);
        assertTrue("the follow reaches the stand-in", AppDriver.waitUntil(() -> "已关注".equals(follow.getText().toString()), 10000));

        AppDriver.tap(page.findViewById(R.id.ba_buyer_tab_detail));
        assertTrue("the detail tab lists the buyer's articles", AppDriver.waitUntil(
                () -> AppDriver.screenTexts(page).stream().anyMatch(t -> t.contains("夏天的底妆，控油最重要")), 10000));
        // The article's text reads against the nearest background behind it, not the page's dark one.
        TextView article = (TextView) AppDriver.shown(page.getWindow().getDecorView(), "夏天的底妆，控油最重要");
        View behind = article;
        while (!(behind.getBackground() instanceof ColorDrawable)) {
            behind = (View) behind.getParent();
        }
        assertTrue(Math.abs(Color.luminance(((ColorDrawable) behind.getBackground()).getColor()) - Color.luminance(article.getCurrentTextColor())) > 0.5);

        page.finish();
        Activity again = open(main);
        assertTrue("the page opened again shows the follow kept by the stand-in", AppDriver.screenTexts(again).contains("已关注")
                && AppDriver.screenTexts(again).stream().anyMatch(t -> t.startsWith("1  个关注者")));
    }

    /** Following logged out asks for a login; after it the page reloads and the detail tab still lists the articles. */
    @Test
    public void followAfterLoginKeepsTheDetailTabsArticles() {
        Activity main = GlobalBuyFragmentTest.openFeed();
        Activity page = open(main);
        TextView follow = (TextView) page.findViewById(R.id.buyer_personal_ba_follow);
        AppDriver.tap(follow);
        Intent login = AppDriver.nextStarted(page);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Activity loginScreen = AppDriver.launch(login);
        AppDriver.pump(300);
        LoginActivityTest.submitSmsLogin(loginScreen, "13800000001");
        assertTrue("the follow made after the login shows", AppDriver.waitUntil(() -> "已关注".equals(follow.getText().toString()), 10000));

        AppDriver.tap(page.findViewById(R.id.ba_buyer_tab_detail));
        assertTrue("the detail tab lists the buyer's articles", AppDriver.waitUntil(
                () -> AppDriver.screenTexts(page).stream().anyMatch(t -> t.contains("夏天的底妆，控油最重要")), 10000));
    }

    /** Taps the buyer in the feed's row of buyers and opens the page it starts. */
    private static Activity open(Activity main) {
        AppDriver.tap(AppDriver.shown(GlobalBuyFragmentTest.feed(main).getView(), "美妆顾问小雅"));
        Activity page = AppDriver.follow(main, 3000);
        assertTrue("the buyer's page shows", AppDriver.waitUntil(() -> AppDriver.screenTexts(page).contains("彩妆师"), 10000));
        return page;
    }
}
