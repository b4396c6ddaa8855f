package com.lorrevo.mobile.activity.globalbuy;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.globalshopping.GlobalBuyerContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job #70: the signed-in user's global-buyer messages (comments others left on their articles),
 * opened as the push/protocol handler opens them; a message opens its article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class GlobalBuyMessageActivityTest {

    @Test
    public void messageFromAnotherUserOpensTheArticle() {
        SignIn.demo();
        GlobalBuyMessageActivity.start(RuntimeEnvironment.getApplication(), true);
        Activity screen = AppDriver.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue("the comment on the user's article is listed", AppDriver.waitUntil(
                () -> AppDriver.screenTexts(screen).contains("这款防晒在哪里买的"), 10000));
        assertTrue(AppDriver.screenTexts(screen).contains("第二用户"));

        rowOf(screen, "这款防晒在哪里买的").performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(GlobalBuyerContentActivity.class.getName(), opened.getComponent().getClassName());
        Activity article = AppDriver.launch(opened);
        assertTrue("the article of the message opens", AppDriver.waitUntil(
                () -> AppDriver.screenTexts(article).contains("出差带回来的防晒霜"), 10000));
    }

    private static View rowOf(Activity activity, String text) {
        RecyclerView list = ((com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView) activity.findViewById(R.id.content_rv)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = (TextView) list.getChildAt(i).findViewById(R.id.content_tv);
            if (content != null && text.equals(content.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no message " + text);
    }
}
