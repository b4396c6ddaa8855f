/*
 * Shows a screenshot whose file path arrives in the "screen_shot_pic" intent extra, and lets the
 * user share it to WeChat, QQ, Qzone or Weibo, or dismiss it. onCreate binds the views, then
 * loadScreenShot decodes the file once into a Bitmap and wraps it as a UMImage. The two WeChat
 * buttons hand the path to WSShare, while the other share buttons send the UMImage through Umeng's
 * ShareAction. Each result callback shows a toast and, in every case but a WeChat cancel without
 * WeChat installed, finishes the screen.
 */
package com.lorrevo.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.lib.utils.AndroidUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.WSShare;
import com.lorrevo.mobile.utils.ImageUtils;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.PreferencesUtils;
import com.lorrevo.mobile.utils.ShareUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;

public class ScreenShotActivity extends Activity {

    @BindView(R.id.view_display)
    ImageView viewDisplay;
    @BindView(R.id.share_wechat1)
    TextView shareWechat1;
    @BindView(R.id.share_wechat_friend)
    TextView shareWechatFriend;
    @BindView(R.id.share_qq)
    TextView shareQq;
    @BindView(R.id.share_qzone)
    TextView shareQzone;
    @BindView(R.id.share_sina)
    TextView shareSina;
    @BindView(R.id.ll_share)
    LinearLayout llShare;

    /**
     * Stays null when the path is empty or loading throws, and shareImage then stays null as well.
     */
    private Bitmap screenShotBitmap;
    private String screenShotPath;
    private UMImage shareImage;
    private WSShare.ShareCallback shareCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot);
        ButterKnife.bind(this);

        // Null when the extra is missing; loadScreenShot checks it with Utils.isNotEmpty before
        // loading.
        screenShotPath = getIntent().getStringExtra("screen_shot_pic");

        loadScreenShot();
    }

    // Flags that a screenshot share is shown while this screen is visible
    @Override
    protected void onStart() {
        // Written before super.onStart, and onStop writes false, so the stored flag reads true
        // only between these two callbacks.
        PreferencesUtils.putBoolean(this,"is_screenshot_sharing",true);
        super.onStart();
    }

    @Override
    protected void onStop() {
        PreferencesUtils.putBoolean(this,"is_screenshot_sharing",false);
        super.onStop();
    }

    private void loadScreenShot() {
        // Created even when no image loads, so the WeChat buttons always receive a non-null
        // callback.
        shareCallback = new WechatShareCallback(this);
        if(Utils.isNotEmpty(screenShotPath)){
            // Any exception while loading is logged and swallowed, leaving both image fields null
            // instead of failing onCreate.
            try {
                screenShotBitmap = ImageUtils.loadBitmap(screenShotPath);
                shareImage = new UMImage(this, screenShotBitmap);
            } catch (Exception e) {
                LogUtils.logError(getClass(), e.getMessage());
            }
        }
        // Runs even when loading failed; a null bitmap leaves the image view empty.
        viewDisplay.setImageBitmap(screenShotBitmap);
    }

    @OnClick({R.id.iv_cancle,R.id.share_wechat1, R.id.share_wechat_friend, R.id.share_qq, R.id.share_qzone, R.id.share_sina, R.id.view_display})
    public void onClick(View view) {
        // Each share button first checks that its client app is installed and shows a toast
        // instead if it is not. QQ and Qzone both check the QQ client.
        switch (view.getId()) {
            case R.id.share_wechat1:
                if (ShareUtils.isWeixinInstalled(this)){
                    // The second argument is 1 here and 2 for the other WeChat button; apart from
                    // the path and the callback, the remaining arguments are empty strings.
                    WSShare.shareByPlatform(this, 1,"","" ,screenShotPath,"",  shareCallback);
                } else {
                    ToastUtils.show(this,getString(R.string.share_no_wx));
                }
                break;
            case R.id.share_wechat_friend:
                if (ShareUtils.isWeixinInstalled(this)){
                    WSShare.shareByPlatform(this, 2, "", "", screenShotPath, "", shareCallback);
                } else {
                    ToastUtils.show(this,getString(R.string.share_no_wx));
                }
                break;
            case R.id.share_qq:
                if (ShareUtils.isQqInstalled(this)){
                    // The Umeng shares send the preloaded UMImage with empty text and report back
                    // through shareListener.
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                            .withText("")
                            .withMedia(shareImage)
                            .setCallback(shareListener)
                            .share();
                } else {
                    ToastUtils.show(this,getString(R.string.share_no_qq));
                }
                break;
            case R.id.share_qzone:
                if (ShareUtils.isQqInstalled(this)){
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
                            .withText("")
                            .withMedia(shareImage)
                            .setCallback(shareListener)
                            .share();
                } else {
                    ToastUtils.show(this,getString(R.string.share_no_qq));
                }

                break;
            case R.id.share_sina:
                if (ShareUtils.isWeiboInstalled(this)){
                    new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                            .withText("")
                            .withMedia(shareImage)
                            .setCallback(shareListener)
                            .share();
                } else {
                    ToastUtils.show(this,getString(R.string.share_no_wb));
                }

                break;
            // Tapping the screenshot itself closes the screen, just as the cancel icon does.
            case R.id.view_display:
                finish();
                break;
            case R.id.iv_cancle:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the Umeng SDK so it can process activities it launched for a share
        // and call shareListener with the outcome.
        UMShareAPI.get(ScreenShotActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set by a field initializer, so it already exists when onCreate and the click handler run.
     */
    private UMShareListener shareListener = new PlatformShareListener(this);

    /**
     * Receives WSShare results for the two WeChat buttons. Completion, errors and cancels with
     * WeChat present each show a toast and finish the activity, while onStart does nothing.
     */
    static class WechatShareCallback implements WSShare.ShareCallback {
        final ScreenShotActivity activity;

        WechatShareCallback(ScreenShotActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
            // Only a real cancel when WeChat is installed
            if (AndroidUtil.checkApkExist(activity, "com.tencent.mm")) {
                ToastUtils.show(activity,activity.getResources().getString(R.string.share_cancle));
                activity.finish();
            }else {
                // Without that package installed, the cancel gets a different message and the
                // screen stays open.
                ToastUtils.show(activity,activity.getResources().getString(R.string.weianzhuang));
            }
        }

        @Override
        public void onError(Throwable t) {
            ToastUtils.show(activity,activity.getResources().getString(R.string.share_fail));
            activity.finish();
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete() {
            ToastUtils.show(activity,activity.getResources().getString(R.string.share_success));
            activity.finish();
        }
    }

    static class PlatformShareListener implements UMShareListener {
        final ScreenShotActivity activity;

        PlatformShareListener(ScreenShotActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Compares the enum constant's name, so only WEIXIN_FAVORITE gets the store message.
            // Each toast starts with the platform's string form.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtils.show(activity,platform + activity.getResources().getString(R.string.store_success));
                activity.finish();
            } else {
                ToastUtils.show(activity,platform + activity.getResources().getString(R.string.share_success));
                activity.finish();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(activity,platform + activity.getResources().getString(R.string.share_fail));
            activity.finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel finishes the screen just as success and error do, so every reported outcome
            // of a Umeng share closes it.
            ToastUtils.show(activity, platform + activity.getResources().getString(R.string.share_cancle));
            activity.finish();
        }
    }

}
