/*
 * Sends the app's push receiver the broadcasts the push SDK would send, built by push with the
 * app's package as category and target and a fixed message id. The results are read back through
 * Robolectric's NotificationManager and Application shadows. A custom message carries a JSON extra
 * whose data field is itself a JSON string, so its quotes are escaped twice. A tap on a
 * notification is replayed by launching the intent saved in its PendingIntent and collecting the
 * activities that launch starts. AppDriver.pump runs before anything is checked, so the receiver's
 * work on the main looper has finished.
 */
package com.lorrevo.mobile.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.activity.StartActivity;
import com.lorrevo.mobile.activity.StoreActivity;
import com.lorrevo.mobile.activity.globalbuy.GlobalBuyMessageActivity;
import com.lorrevo.mobile.activity.im.IMNotificationActivity;
import com.lorrevo.mobile.activity.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * What the push SDK hands the app's receiver: a custom message becomes a local
 * notification whose tap opens the message list; a tapped push notification opens its "pro" link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class JPushReceiverTest {

    @Test
    public void anArticleCommentMessageIsNotifiedOnceAndItsTapOpensTheMessageList() {
        LoginActivityTest.signIn("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // Each \\\" in the source becomes \" in the text, a quote escaped inside the outer JSON
        // string, so data parses to a string that holds the inner JSON.
        String extra = "{\"content_type\":\"article_comment_notify\",\"data\":"
                + "\"{\\\"title\\\":\\\"新评论\\\",\\\"content\\\":\\\"小美评论了你的动态\\\",\\\"time\\\":\\\"1700000000001\\\"}\"}";
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, extra));
        // Both broadcasts carry the same message id, msg-1, and the same payload, and exactly one
        // notification must remain.
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, extra)); // delivered twice
        AppDriver.pump(300);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals("the repeat is dropped", 1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("新评论", shadowOf(notification).getContentTitle().toString());
        assertEquals("小美评论了你的动态", shadowOf(notification).getContentText().toString());

        // getSavedIntent gives the Intent wrapped in the PendingIntent, so the tap can be replayed
        // without the system.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(IMNotificationActivity.class.getName(), tap.getComponent().getClassName());
        // The launched activity finishes at once after starting others; the loop drains every
        // activity it started, and both StartActivity and the message list must be among them.
        Activity trampoline = AppDriver.launch(tap);
        assertTrue(trampoline.isFinishing());
        List<String> opened = new ArrayList<>();
        for (Intent next = AppDriver.nextStarted(trampoline); next != null; next = AppDriver.nextStarted(trampoline)) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(StartActivity.class.getName()));
        assertTrue(opened.toString(), opened.contains(GlobalBuyMessageActivity.class.getName()));
    }

    /** A video call's message, then a comment's: the older notification, the video call's, opens no message list. */
    @Test
    public void eachNotificationOpensWithItsOwnMessage() {
        LoginActivityTest.signIn("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // One template serves both messages: the content type, title and time fill its three %s in
        // order.
        String extra = "{\"content_type\":\"%s\",\"data\":\"{\\\"title\\\":\\\"%s\\\",\\\"time\\\":\\\"%s\\\"}\"}";
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, String.format(extra, "video_notify", "视频邀请", "1700000000002")));
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, String.format(extra, "article_comment_notify", "新评论", "1700000000003")));
        AppDriver.pump(300);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification video = null;
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            // Keeps the notification titled 视频邀请 and ignores the other; if none matched, video
            // stays null and the next line throws a NullPointerException.
            video = "视频邀请".equals(shadowOf(shown).getContentTitle().toString()) ? shown : video;
        }
        Activity trampoline = AppDriver.launch(shadowOf(video.contentIntent).getSavedIntent());
        // Every activity that the video call's notification starts is checked, so none may be the
        // message list; a tap that starts nothing also passes.
        for (Intent next = AppDriver.nextStarted(trampoline); next != null; next = AppDriver.nextStarted(trampoline)) {
            assertNotEquals(GlobalBuyMessageActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** A message whose payload came cut short is dropped, without a notification. */
    @Test
    public void aCutShortMessageIsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        // The extra stops in the middle of a string, so it is not valid JSON, and no notification
        // may be shown for it.
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"content_type\":\"article_comm"));
        AppDriver.pump(300);
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void aTappedPushNotificationOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"pro\":\"lorrevo-protocol://store\"}"));
        AppDriver.pump(300);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The broadcast the push SDK sends to the app's receiver. */
    private static Intent push(String action, String extra) {
        Intent intent = new Intent(action);
        // The category and the package are both set to the app's package name, so the broadcast
        // goes only to the app's own receiver.
        intent.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, "msg-1");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        return intent;
    }
}
