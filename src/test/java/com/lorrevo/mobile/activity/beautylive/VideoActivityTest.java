package com.lorrevo.mobile.activity.beautylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivityTest;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class VideoActivityTest {

    /**
     * The user asks the adviser for a consultation, the adviser calls back, the user
     * hangs up and rates the call; the adviser's page then counts it and shows the comment.
     */
    @Test
    public void theAdviserCallsBackAndAfterTheCallTheUserRatesIt() {
        LoginActivityTest.signIn("13800000001");
        Activity detail = Live.openDetail(Live.openList(), "美妆顾问小雅");
        AppDriver.tap(detail.findViewById(R.id.video_btn));
        assertTrue(AppDriver.waitUntil(() -> Live.shows(detail, "等待美容顾问接通"), 20000));

        AVChatManager.getInstance().incomingCall("ba_xiaoya", AVChatType.VIDEO);
        Activity video = Live.next(detail);
        assertTrue(video instanceof VideoActivity);
        assertTrue(Live.shows(video, "美妆顾问小雅"));

        // The first call shows the guide over the screen; the user closes it.
        AppDriver.tap(video.findViewById(R.id.video_guide_center_btn));
        AppDriver.tap(video.findViewById(R.id.handup_btn));
        Live.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity star = Live.next(video);
        assertTrue(star instanceof ServiceStarActivity);
        assertTrue(video.isFinishing());

        AppDriver.tap(star.findViewById(R.id.star_5_btn));
        AppDriver.type((EditText) star.findViewById(R.id.star_content_et), "建议很实用");
        // taps apart as a user's (the screen's clicks are debounced)
        AppDriver.pump(100);
        AppDriver.tap(star.findViewById(R.id.submit_btn));
        assertTrue(AppDriver.waitUntil(star::isFinishing, 20000));
        assertEquals(star.getString(R.string.star_success_tips), ShadowToast.getTextOfLatestToast());

        Activity again = Live.openDetail(Live.openList(), "美妆顾问小雅");
        assertTrue(AppDriver.waitUntil(() -> Live.shows(again, "建议很实用") && Live.shows(again, "6次服务"), 20000));
    }

    /**
     * The user opens the recommended goods before the own camera comes on; it comes on (after
     * 5 s) while the goods show, and a tap on the video brings the call back to full screen.
     */
    @Test
    public void theCallComesBackFullScreenAfterTheOwnCameraCameOnUnderTheGoods() {
        LoginActivityTest.signIn("13800000001");
        Activity detail = Live.openDetail(Live.openList(), "美妆顾问小雅");
        AppDriver.tap(detail.findViewById(R.id.video_btn));
        assertTrue(AppDriver.waitUntil(() -> Live.shows(detail, "等待美容顾问接通"), 20000));
        AVChatManager.getInstance().incomingCall("ba_xiaoya", AVChatType.VIDEO);
        Activity video = Live.next(detail);
        AppDriver.tap(video.findViewById(R.id.video_guide_center_btn));

        View call = video.findViewById(R.id.video_root_relat);
        int fullHeight = ((View) call.getParent()).getHeight();
        AppDriver.tap(video.findViewById(R.id.recommended_btn));
        AppDriver.pump(6000);
        assertTrue(call.getHeight() < fullHeight);

        AppDriver.tap(video.findViewById(R.id.big_preview_vg));
        AppDriver.pump(1000);
        assertEquals(fullHeight, call.getHeight());
        assertEquals(View.VISIBLE, video.findViewById(R.id.handup_btn).getVisibility());
    }

    /** The adviser turns the consultation down (their push): the user is offered two others. */
    @Test
    public void anAdviserTurningTheCallDownOffersTwoOthers() {
        LoginActivityTest.signIn("13800000001");
        Activity detail = Live.openDetail(Live.openList(), "美妆顾问小雅");
        AppDriver.tap(detail.findViewById(R.id.video_btn));
        assertTrue(AppDriver.waitUntil(() -> ((BADetailActivity) detail).pendingVideo != null, 20000));

        String videoId = ((BADetailActivity) detail).pendingVideo.getVideo_id();
        String data = "{\"ba_id\":\"2002\",\"video_id\":\"" + videoId + "\",\"time\":\"" + System.nanoTime() + "\"}";
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"content_type\":\"ba_reject_video\",\"data\":" + com.alibaba.fastjson.JSON.toJSONString(data) + "}"));
        Activity reject = Live.next(detail);
        assertTrue(reject instanceof VideoRejectActivity);
        assertTrue(AppDriver.waitUntil(() -> Live.shows(reject, "Lily") && Live.shows(reject, "东京Kenji"), 20000));
        assertTrue(Live.shows(detail, "视频咨询"));

        AppDriver.tap(reject.findViewById(R.id.left_check_btn));
        Activity other = Live.next(reject);
        assertTrue(AppDriver.waitUntil(() -> Live.shows(other, "资深美妆顾问"), 20000));
    }

    /**
     * A rating needs a star, and the backend takes none while the call still runs: the screen
     * says so and stays, and the adviser's page shows no new comment.
     */
    @Test
    public void aRatingBeforeTheCallEndsIsRefused() {
        LoginActivityTest.signIn("13800000001");
        Activity detail = Live.openDetail(Live.openList(), "Lily");
        AppDriver.tap(detail.findViewById(R.id.video_btn));
        assertTrue(AppDriver.waitUntil(() -> Live.shows(detail, "等待美容顾问接通"), 20000));
        AVChatManager.getInstance().incomingCall("ba_lily", AVChatType.VIDEO);
        VideoActivity video = (VideoActivity) Live.next(detail);

        ServiceStarActivity.launch(video, video.videoStart.getVideo_id(), ((BADetailActivity) detail).detail, 60000);
        Activity star = Live.next(video);
        AppDriver.type((EditText) star.findViewById(R.id.star_content_et), "还没聊完");
        AppDriver.tap(star.findViewById(R.id.submit_btn));
        assertEquals(star.getString(R.string.video_star_no_score_tips), ShadowToast.getTextOfLatestToast());

        // taps apart as a user's (the screen's clicks are debounced)
        AppDriver.pump(100);
        AppDriver.tap(star.findViewById(R.id.star_4_btn));
        AppDriver.pump(100);
        AppDriver.tap(star.findViewById(R.id.submit_btn));
        assertTrue(AppDriver.waitUntil(() -> star.getString(R.string.network_error_tips).equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertFalse(star.isFinishing());

        Activity again = Live.openDetail(Live.openList(), "Lily");
        assertTrue(AppDriver.waitUntil(() -> Live.shows(again, "推荐的面膜不错"), 20000));
        assertFalse(Live.shows(again, "还没聊完"));
    }

    /** An offline adviser takes no consultation: the backend's answer shows and the button stays. */
    @Test
    public void anOfflineAdviserTakesNoConsultation() {
        LoginActivityTest.signIn("13800000001");
        Activity detail = Live.openLink("lorrevo-protocol://BAdetail?uid=2004");
        assertTrue(AppDriver.waitUntil(() -> Live.shows(detail, "巴黎Claire"), 20000));
        AppDriver.tap(detail.findViewById(R.id.video_btn));
        assertTrue(AppDriver.waitUntil(() -> "顾问不在线".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertTrue(Live.shows(detail, "视频咨询"));
    }
}
