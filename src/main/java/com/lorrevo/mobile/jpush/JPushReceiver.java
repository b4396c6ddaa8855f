/*
 * Handles broadcasts from the JPush SDK, branching on the intent action. Custom messages are
 * parsed into a BasePushBean, stored in a SQLite repository when no record matches by time, then
 * dispatched by content type to an in-app broadcast, a local notification, or both. A received
 * notification bumps the app badge, an opened one is reported back to JPush and its "pro" URL is
 * opened, and the remaining actions are only logged. WSDBHelper is initialised on every call
 * before the repository is built from its instance.
 */
package com.lorrevo.mobile.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.brilelia.lib.business.base.MKBaseObject;
import com.lorrevo.mobile.data.bean.push.ArticleCommentNotify;
import com.lorrevo.mobile.data.bean.push.BAVideoNotify;
import com.lorrevo.mobile.data.bean.push.BasePushBean;
import com.lorrevo.mobile.data.bean.push.VideoRejectBean;
import com.lorrevo.mobile.db.WSDBHelper;
import com.lorrevo.mobile.repo.push.PushBaseSpecification;
import com.lorrevo.mobile.repo.push.PushCursorMapper;
import com.lorrevo.mobile.repo.push.PushFindByTimeSpecification;
import com.lorrevo.mobile.repo.push.PushMapper;
import com.lorrevo.mobile.utils.JSONUtil;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.NotificationHelper;
import com.lorrevo.mobile.utils.PushUtils;
import com.lorrevo.mobile.utils.UIUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.utils.repository.Repository;
import com.lorrevo.utils.repository.sqlite.SqliteRepository;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Done first because the message branch builds its repository from
        // WSDBHelper.getInstance().
        WSDBHelper.init(context);
        Bundle bundle = intent.getExtras();
        // bundleToString reads typed values for the two non-string keys it knows.
        LogUtils.logDebug(TAG, "onReceive : " + intent.getAction() + ", bundle: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) { // 注册
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtils.logDebug(TAG, "Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) { // 收到自定义消息
            LogUtils.logDebug(TAG, "message_received : " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // Falls back to an empty JSON object when the extra is missing.
            String pushContent = bundle.getString(JPushInterface.EXTRA_EXTRA, "{}");
            // If parseModel returns null, the message is ignored without being stored.
            BasePushBean basePushBean = MKBaseObject.parseModel(pushContent, BasePushBean.class);
            if (basePushBean != null) {
                // The raw JSON is kept on the bean before it is saved.
                basePushBean.setContent(pushContent);
                Repository pushRepository = new SqliteRepository<>(WSDBHelper.getInstance(), new PushMapper(), new PushCursorMapper(), new PushBaseSpecification());
                // A message that matches a stored record by the time specification is neither
                // stored nor acted on, so a repeated delivery does not notify twice.
                if (pushRepository.query(new PushFindByTimeSpecification(basePushBean)).isEmpty()) {
                    // 如果不存在，就插入到数据库
                    pushRepository.add(basePushBean);

                    // Types are matched ignoring case; any other type is stored but triggers no
                    // broadcast or notification.
                    if ("ba_reject_video".equalsIgnoreCase(basePushBean.getContent_type())) { // 视频被拒
                        VideoRejectBean videoRejectBean = basePushBean.parseModule(VideoRejectBean.class);
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.setAction("broadcast_video_reject");
                        // Receivers of "broadcast_video_reject" find the parsed bean under
                        // "broadcast_key".
                        broadcastIntent.putExtra("broadcast_key", videoRejectBean);
                        context.sendBroadcast(broadcastIntent);
                    } else if ("video_notify".equalsIgnoreCase(basePushBean.getContent_type())) { // 视频提醒
                        BAVideoNotify videoNotify = basePushBean.parseModule(BAVideoNotify.class);
                        Bundle extras = new Bundle();
                        extras.putSerializable("ba_video_notify_key", videoNotify);
                        // The parsed bean is attached under "ba_video_notify_key" as a
                        // serializable extra of the notification.
                        NotificationHelper.showNotification(context, videoNotify.getTitle(), videoNotify.getContent(), extras);
                    } else if ("article_comment_notify".equalsIgnoreCase(basePushBean.getContent_type())) { // 动态评论提醒
                        ArticleCommentNotify articleCommentNotify = basePushBean.parseModule(ArticleCommentNotify.class);
                        Bundle extras = new Bundle();
                        extras.putSerializable("article_comment_key", articleCommentNotify);
                        NotificationHelper.showNotification(context, articleCommentNotify.getTitle(), articleCommentNotify.getContent(), extras);

                        // 广播评论数更新
                        Intent broadcastIntent = new Intent("update_article_comment_count");
                        // Besides the notification, the same bean goes out in an
                        // "update_article_comment_count" broadcast.
                        broadcastIntent.putExtra("article_comment_key", articleCommentNotify);
                        context.sendBroadcast(broadcastIntent);
                    }
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) { // 收到通知
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            LogUtils.logDebug(TAG, "notification_received : " + notifactionId);
            // Each received notification adds one to the badge.
            UIUtils.updateBadge(context, 1);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) { // 用户点了通知
            LogUtils.logDebug(TAG, "notification_opened...");

            // Reports the open to the JPush service by message id.
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));

            String pushContent = bundle.getString(JPushInterface.EXTRA_EXTRA);
            String url = null;

            if (Utils.isNotEmpty(pushContent)) {
                // Only the "pro" field is read; with no extras, url stays null and openPushUrl is
                // still called.
                url = (String) JSONUtil.parseMap(pushContent).get("pro");
            }

            PushUtils.openPushUrl(context, url);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) { // 富媒体
            LogUtils.logDebug(TAG, "richpush_callback : " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) { // 连接change
            LogUtils.logDebug(TAG, "connection_change  to : " + intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
        } else {
            LogUtils.logDebug(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds a multi-line dump of the extras, reading the notification id as int, the connection
     * flag as boolean and every other key as a string.
     */
    private String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
