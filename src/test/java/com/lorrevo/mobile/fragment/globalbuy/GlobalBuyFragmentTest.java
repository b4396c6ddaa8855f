package com.lorrevo.mobile.fragment.globalbuy;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.StartActivity;
import com.lorrevo.mobile.activity.VideoPlaybdActivity;
import com.lorrevo.mobile.activity.order.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job #66: the global-buyer feed on tab 7 of the main screen, from the app's start; a signed-in
 * user likes an article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class GlobalBuyFragmentTest {

    @Test
    public void feedOnTab7ShowsArticlesAndLikeCounts() {
        SignIn.demo();
        Activity screen = AppDriver.follow(AppDriver.launch(StartActivity.class), 5000);
        if (screen instanceof VideoPlaybdActivity) {
            screen.findViewById(R.id.video_play_get_into_start).performClick();
            screen = AppDriver.follow(screen, 5000);
        }
        AppDriver.pump(1000);
        screen.findViewById(7).performClick();
        final Activity main = screen;
        assertTrue("feed shows the buyers' articles", AppDriver.waitUntil(() -> {
            // the user scrolls past the buyers' row to the articles
            for (RecyclerView list : lists(main.getWindow().getDecorView())) {
                if (list.getId() == R.id.uikit_ptr_recycler_view) {
                    list.scrollBy(0, 100);
                }
            }
            return AppDriver.screenTexts(main).contains("东京药妆店必买的维生素");
        }, 15000));

        View row = rowOf(main, "东京药妆店必买的维生素");
        TextView likeCount = (TextView) row.findViewById(R.id.like_count_tv);
        assertEquals("1", likeCount.getText().toString());
        row.findViewById(R.id.like_img).performClick();
        assertTrue("the like reaches the stand-in and the count goes up", AppDriver.waitUntil(
                () -> "2".equals(((TextView) rowOf(main, "东京药妆店必买的维生素").findViewById(R.id.like_count_tv)).getText().toString()), 10000));
    }

    static View rowOf(Activity activity, String articleText) {
        for (RecyclerView list : lists(activity.getWindow().getDecorView())) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                TextView article = (TextView) child.findViewById(R.id.article_tv);
                if (article != null && article.getText().toString().contains(articleText)) {
                    return child;
                }
            }
        }
        throw new AssertionError("no row with " + articleText);
    }

    private static java.util.List<RecyclerView> lists(View view) {
        java.util.List<RecyclerView> found = new java.util.ArrayList<>();
        if (view instanceof RecyclerView && view.isShown()) {
            found.add((RecyclerView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found.addAll(lists(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
