/*
 * Drives the article detail screen end to end under Robolectric: openArticle signs the demo user
 * in, opens the feed and follows the tap on an article into its detail activity, and rowOf scans
 * the comment list for the row whose content equals a given text. Each test types into the comment
 * input, taps publish, then polls with AppDriver.waitUntil until the row appears or disappears,
 * since posting and reloading finish later. Typed texts end with System.nanoTime(), so a row left
 * by an earlier post cannot satisfy the lookup.
 */
package com.lorrevo.mobile.globalshopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.fragment.globalbuy.GlobalBuyFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An article's detail with its comments, opened from the feed on the app's 全球购 tab; a
 * signed-in user comments, replies and deletes their own comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class GlobalBuyerContentActivityTest {

    @Test
    public void commentOnArticleThenDeleteIt() {
        Activity screen = openArticle("首尔新开的药妆店");
        String text = "油皮也能用吗 " + System.nanoTime();
        AppDriver.type((EditText) screen.findViewById(R.id.global_buyer_content_comment_input), text);
        AppDriver.tap(screen.findViewById(R.id.global_buyer_content_comment_publish));
        assertTrue("the comment is posted and shown", AppDriver.waitUntil(() -> rowOf(screen, text) != null, 10000));

        // The same view, article_comment_reply, reads 删除 on the user's own comment and 回复 on
        // another user's comment (see the reply test), so its text decides what a tap does.
        TextView delete = (TextView) rowOf(screen, text).findViewById(R.id.article_comment_reply);
        assertEquals("删除", delete.getText().toString());
        AppDriver.tap(delete);
        // The pump lets the confirmation dialog be shown before ShadowDialog is asked for the
        // latest one.
        AppDriver.pump(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppDriver.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Each poll pumps the looper so the reload after the delete can run; the seeded comment
        // still being listed shows that the list was reloaded, not emptied.
        assertTrue("the comment is gone after the reload", AppDriver.waitUntil(() -> {
            AppDriver.pump(300);
            return rowOf(screen, text) == null && AppDriver.screenTexts(screen).contains("请问面膜适合油皮吗");
        }, 10000));
    }

    /** A comment holding "&" and "+" is posted and shown as typed. */
    @Test
    public void commentWithAmpersandAndPlusIsPostedAsTyped() {
        Activity screen = openArticle("首尔新开的药妆店");
        // & and + are characters that URL form encoding treats specially; rowOf compares the whole
        // text, so losing or changing either one fails the lookup.
        String text = "面膜&精华 1+1 " + System.nanoTime();
        AppDriver.type((EditText) screen.findViewById(R.id.global_buyer_content_comment_input), text);
        AppDriver.tap(screen.findViewById(R.id.global_buyer_content_comment_publish));
        assertTrue("the comment is posted and shown", AppDriver.waitUntil(() -> rowOf(screen, text) != null, 10000));
    }

    @Test
    public void emptyCommentIsRefusedAndOthersCommentsOfferReplyNotDelete() {
        Activity screen = openArticle("首尔新开的药妆店");
        // Tapping publish before anything is typed must be refused with the empty-comment toast.
        AppDriver.tap(screen.findViewById(R.id.global_buyer_content_comment_publish));
        assertEquals(screen.getString(R.string.global_buyer_content_error_comment_empty), ShadowToast.getTextOfLatestToast());

        TextView reply = (TextView) rowOf(screen, "请问面膜适合油皮吗").findViewById(R.id.article_comment_reply);
        assertEquals("回复", reply.getText().toString());
        // Tapping reply fills the reply label with the commenter's name and a colon; the next
        // publish is then a reply, and its row shows 回复 with that name.
        AppDriver.tap(reply);
        assertEquals("回复 第二用户:", ((TextView) screen.findViewById(R.id.global_buyer_content_comment_reply_text)).getText().toString());
        String text = "干皮也可以 " + System.nanoTime();
        AppDriver.type((EditText) screen.findViewById(R.id.global_buyer_content_comment_input), text);
        AppDriver.tap(screen.findViewById(R.id.global_buyer_content_comment_publish));
        assertTrue("the reply names whom it answers", AppDriver.waitUntil(() -> rowOf(screen, text) != null
                && AppDriver.screenTexts(screen).contains("回复 第二用户"), 10000));
        // No AlertDialog may be left showing: another user's comment offers reply, so no delete
        // confirmation should have opened.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof AlertDialog));
    }

    /** Logged out, the article's bar asks for a login to comment, and opens the login. */
    @Test
    public void loggedOutTheBarAsksForALoginToComment() {
        Activity main = GlobalBuyFragmentTest.openFeed();
        AppDriver.tap(GlobalBuyFragmentTest.row(main, "首尔新开的药妆店").findViewById(R.id.article_tv));
        Activity screen = AppDriver.follow(main, 3000);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(screen).stream().anyMatch(t -> t.contains("首尔新开的药妆店")), 10000));
        TextView bar = (TextView) screen.findViewById(R.id.base_bottom_bar);
        assertEquals("登录后发表评论", bar.getText().toString());
        AppDriver.tap(bar);
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(screen).getComponent().getClassName());
    }

    /**
     * Signs the demo user in (the login screen keeps the user id too), then from the app's start
     * taps the article's text in the feed.
     */
    static Activity openArticle(String content) {
        SignIn.demo();
        MKStorage.setStringValue("user_id", "1001");
        Activity main = GlobalBuyFragmentTest.openFeed();
        AppDriver.tap(GlobalBuyFragmentTest.row(main, content).findViewById(R.id.article_tv));
        // AppDriver.follow gives the activity that the tap started; the wait below polls for up to
        // 10 s until the article's text is on screen.
        Activity screen = AppDriver.follow(main, 3000);
        assertTrue("the article shows", AppDriver.waitUntil(
                () -> AppDriver.screenTexts(screen).stream().anyMatch(t -> t.contains(content)), 10000));
        return screen;
    }

    /** The shown comment row holding this text (the list scrolled as a user would), or null. */
    static View rowOf(Activity activity, String text) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.global_buyer_content_list);
        // The loop runs over the adapter's whole item count, not only the rows laid out;
        // AppDriver.row may give null for a position, and that position is skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppDriver.row(list, i);
            TextView content = row == null ? null : (TextView) row.findViewById(R.id.article_comment_content);
            // The match is on the whole content text, so a prefix or a substring does not count.
            if (content != null && text.equals(content.getText().toString())) {
                return row;
            }
        }
        // null when no row holds the text, which the delete test relies on to see the comment
        // gone.
        return null;
    }
}
