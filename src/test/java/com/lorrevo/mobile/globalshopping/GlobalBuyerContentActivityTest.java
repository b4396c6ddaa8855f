package com.lorrevo.mobile.globalshopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job #67: an article's detail with its comments, as a feed row opens it; a signed-in user
 * comments, replies and deletes their own comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class GlobalBuyerContentActivityTest {

    @Test
    public void commentOnArticleThenDeleteIt() {
        Activity screen = openArticle(11, "首尔新开的药妆店");
        String text = "油皮也能用吗 " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.global_buyer_content_comment_input)).setText(text);
        screen.findViewById(R.id.global_buyer_content_comment_publish).performClick();
        assertTrue("the comment is posted and shown", AppDriver.waitUntil(() -> rowOf(screen, text) != null, 10000));

        TextView delete = (TextView) rowOf(screen, text).findViewById(R.id.article_comment_reply);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the comment is gone after the reload", AppDriver.waitUntil(() -> {
            AppDriver.pump(300);
            return rowOf(screen, text) == null && AppDriver.screenTexts(screen).contains("请问面膜适合油皮吗");
        }, 10000));
    }

    @Test
    public void emptyCommentIsRefusedAndOthersCommentsOfferReplyNotDelete() {
        Activity screen = openArticle(11, "首尔新开的药妆店");
        screen.findViewById(R.id.global_buyer_content_comment_publish).performClick();
        assertEquals(screen.getString(R.string.global_buyer_content_error_comment_empty), ShadowToast.getTextOfLatestToast());

        TextView reply = (TextView) rowOf(screen, "请问面膜适合油皮吗").findViewById(R.id.article_comment_reply);
        assertEquals("回复", reply.getText().toString());
        reply.performClick();
        assertEquals("回复 第二用户:", ((TextView) screen.findViewById(R.id.global_buyer_content_comment_reply_text)).getText().toString());
        String text = "干皮也可以 " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.global_buyer_content_comment_input)).setText(text);
        screen.findViewById(R.id.global_buyer_content_comment_publish).performClick();
        assertTrue("the reply names whom it answers", AppDriver.waitUntil(() -> rowOf(screen, text) != null
                && AppDriver.screenTexts(screen).contains("回复 第二用户"), 10000));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof AlertDialog));
    }

    /** Signs the demo user in (the login screen keeps the user id too) and opens the article as a feed row does. */
    static Activity openArticle(int id, String content) {
        SignIn.demo();
        MKStorage.setStringValue("user_id", "1001");
        GlobalBuyerContentActivity.start(RuntimeEnvironment.getApplication(), id, true);
        Activity screen = AppDriver.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue("the article shows", AppDriver.waitUntil(
                () -> AppDriver.screenTexts(screen).stream().anyMatch(t -> t.contains(content)), 10000));
        return screen;
    }

    /** The shown comment row holding this text (the list scrolled as a user would), or null. */
    static View rowOf(Activity activity, String text) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.global_buyer_content_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.pump(50);
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                TextView content = (TextView) row.findViewById(R.id.article_comment_content);
                if (content != null && text.equals(content.getText().toString())) {
                    return row;
                }
            }
        }
        return null;
    }
}
