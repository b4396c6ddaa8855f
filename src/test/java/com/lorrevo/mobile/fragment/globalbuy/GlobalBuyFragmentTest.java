package com.lorrevo.mobile.fragment.globalbuy;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.StartActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.order.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The global-buyer feed on the main screen's 全球购 tab, from the app's start; a
 * signed-in user likes an article and, the list scrolled, follows its buyer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class GlobalBuyFragmentTest {

    @Test
    public void feedOnTheTabShowsArticlesAndCountsALike() {
        SignIn.demo();
        Activity main = openFeed();
        View row = row(main, "东京药妆店必买的维生素");
        assertEquals("1", ((TextView) row.findViewById(R.id.like_count_tv)).getText().toString());
        AppDriver.tap(row.findViewById(R.id.like_img));
        assertTrue("the like reaches the stand-in and the count goes up", AppDriver.waitUntil(() ->
                "2".equals(((TextView) row(main, "东京药妆店必买的维生素").findViewById(R.id.like_count_tv)).getText().toString()), 10000));

        // Scrolled down, the back-to-top button shows its image; "+ 关注" beside it follows the buyer.
        View up = feed(main).getView().findViewById(R.id.up_btn);
        assertTrue(up.isShown() && ((ImageView) up).getDrawable() != null);
        AppDriver.tap(AppDriver.shown(row(main, "东京药妆店必买的维生素"), "+ 关注"));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shown(row(main, "东京药妆店必买的维生素"), "已关注") != null, 5000));
        assertTrue("the follow reaches the stand-in", AppDriver.waitUntil(() -> Backend.row("ba_follows", "ba_user_id", "2003") != null, 5000));
    }

    /** Logged out, the follow tab asks for a login instead of listing the followed buyers' articles. */
    @Test
    public void followTabLoggedOutOffersTheLogin() {
        Activity main = openFeed();
        AppDriver.tap(AppDriver.shown(feed(main).getView(), "关注"));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shown(feed(main).getView(), "登录后查看关注的买手动态") != null, 5000));
        AppDriver.tap(feed(main).getView().findViewById(R.id.login_btn));
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(main).getComponent().getClassName());
    }

    /**
     * The app from its start (its intro seen on an earlier run), then the 全球购 tab; waits until
     * the feed's first article shows and the list settles, as a user waits before tapping.
     */
    public static Activity openFeed() {
        MKStorage.setBooleanValue("is_play_video", true);
        Activity main = AppDriver.follow(AppDriver.launch(StartActivity.class), 5000);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.find(main.findViewById(R.id.lv_foot), "全球购"::equals) != null, 5000));
        AppDriver.tap(AppDriver.find(main.findViewById(R.id.lv_foot), "全球购"::equals));
        assertTrue("the feed shows", AppDriver.waitUntil(() -> feed(main) != null && AppDriver.shown(feed(main).getView(), "推荐") != null
                && AppDriver.shown(feed(main).getView(), "出差带回来的防晒霜") != null, 15000));
        AppDriver.pump(1000);
        return main;
    }

    /** The feed row holding this article text, the list scrolled to it as a user's swipe would. */
    public static View row(Activity main, String articleText) {
        RecyclerView list = ((PullToRefreshRecyclerView) feed(main).getView().findViewById(R.id.content_rv)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppDriver.row(list, i);
            TextView article = row == null ? null : (TextView) row.findViewById(R.id.article_tv);
            if (article != null && article.getText().toString().contains(articleText)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + articleText);
    }

    /** The feed's fragment on the main screen, once shown. */
    public static Fragment feed(Activity main) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GlobalBuyFragment && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
