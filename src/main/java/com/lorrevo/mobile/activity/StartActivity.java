/*
 * Runs the launch screen. It starts prefetch requests for operation positions and other startup
 * data, checks storage permissions on API 23 and later, then posts one of three handler messages
 * after a two-second delay. The video page wins while the stored is_play_video flag is false.
 * Otherwise, if a cached startup image file exists, it is drawn as the background with a
 * three-second skip countdown; if not, the main page opens. A response for start_fullscreen_image
 * stores the image and target URLs and downloads a screen-sized copy, so the file checked at
 * decision time may come from an earlier run.
 */
package com.lorrevo.mobile.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.op.OperationPositionCenter;
import com.lorrevo.mobile.business.startup.AppStartupCenter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.data.bean.search.SearchCenter;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.ImageDownLoaderUtils;
import com.lorrevo.mobile.utils.ImageUtils;
import com.lorrevo.mobile.utils.NavigationManager;
import com.lorrevo.mobile.utils.UIUtils;
import com.lorrevo.mobile.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * App 启动页：未播放过视频时进入视频页；有已缓存的启动图时展示启动图并倒计时；否则进入首页.
 */
public class StartActivity extends BaseActivity
        implements View.OnClickListener, MKBusinessListener, ImageDownLoaderUtils.DownLoaderListener {
    /**
     * Message codes for the handler; onInviteClick chooses exactly one of them per launch.
     */
    private static final int MSG_SHOW_AD = 1;
    private static final int MSG_START_MAIN = 2;
    private static final int MSG_START_VIDEO = 3;
    /**
     * Delay applied to whichever message onInviteClick sends, counted from the moment the
     * permission step finishes.
     */
    private static final long SPLASH_DELAY_MS = 2000;
    private static final int REQUEST_PERMISSIONS_CODE = 1;

    /**
     * Storage keys. The image URL decides the on-disk file name and lets cacheStartupImage detect
     * a changed image; the target URL is read when the image is tapped.
     */
    private static final String KEY_TARGET_URL = "startup_target_url";
    private static final String KEY_IMAGE_URL = "startup_image_url";

    /**
     * Created only when MSG_SHOW_AD is handled, so it stays null on the video and main paths; both
     * cancel sites null-check it.
     */
    WSCountDownTimer countDownTimer;

    /**
     * Read by MSG_SHOW_AD, which falls back to the main page when false; a start_fullscreen_image
     * response with data sets it to true.
     */
    boolean adReady = true;

    TextView skipText;

    View imageBg;

    /**
     * Built without an explicit Looper, so it runs on the thread that creates the activity;
     * onDestroy drops its pending messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_SHOW_AD:
                if (!adReady) {
                    navigateToMain();
                    return;
                }

                // Reads the stored URL again at display time; if decoding fails, the previous
                // background stays but the view and countdown are still shown.
                applyBackgroundImage(getStartupImageFile());

                imageBg.setVisibility(View.VISIBLE);
                skipText.setVisibility(View.VISIBLE);
                // Three seconds with one-second ticks; onFinish then opens the main page unless
                // the skip text cancelled the timer first.
                countDownTimer = new WSCountDownTimer(3000, 1000);
                countDownTimer.start();
                break;
            case MSG_START_MAIN:
                navigateToMain();
                break;
            case MSG_START_VIDEO:
                navigateToVideo();
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initViews() {

        bindViews();
    }

    @Override
    protected void initData(Bundle bundle) {
        // When the activity is not the root of its task, it was started on top of an existing
        // stack, so it closes and that stack shows instead of a second splash.
        if (!isTaskRoot()) {
            this.finish();
        } else {
            // 请求启动所需的运营位等数据
            prefetchStartupData();
            // 检查权限后开始计时
            onTimeOut();

            // 标记应用在前台
            MKStorage.setBooleanValue("is_app_foreground_key", true);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected boolean isClipboardCheckEnabled() {
        //不检查剪切板
        return false;
    }

    /**
     * Collects any storage permissions not yet granted. If there are any, the navigation decision
     * waits for onRequestPermissionsResult; otherwise, and below API 23 where permissions come
     * with the install, it is made at once.
     */
    private void onTimeOut() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // 需检查的所有权限
            final List<String> allPermissions = new ArrayList<>();
    
            // 权限检查
            // read
            if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
                allPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
    
            // write
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                allPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
    
            if (Utils.isNotEmptyList(allPermissions)) {
                requestPermissions(allPermissions.toArray(new String[allPermissions.size()]), REQUEST_PERMISSIONS_CODE);
            } else {
                onInviteClick();
            }
        } else {
    
            onInviteClick();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
            @NonNull final int[] grantResults) {
        // The request code and the grant results are not examined, so the splash continues whether
        // the user allows or denies.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    
        onInviteClick();
    }

    private void onInviteClick() {

        // Priority order: video first, then the cached image, then main. Example: flag true and
        // image file present gives MSG_SHOW_AD after 2000 ms.
        int message = MSG_START_MAIN;

        if (!MKStorage.getBooleanValue("is_play_video", false)) {
            message = MSG_START_VIDEO;
        } else if (Utils.isNotNull(getStartupImageFile()) && getStartupImageFile().exists()) {
            message = MSG_SHOW_AD;
        }

        this.handler.sendEmptyMessageDelayed(message, SPLASH_DELAY_MS);
    }

    private void bindViews() {
        // The splash is full-screen, so the base class's title bar is hidden.
        getTitleBar().setVisibility(View.GONE);

        imageBg = findViewById(R.id.image_bg);
        skipText = (TextView) findViewById(R.id.image_text);

        // Tapping the image follows its target URL; tapping the text skips the countdown.
        imageBg.setOnClickListener(this);
        skipText.setOnClickListener(this);
    }

    /***
     * 预先加载启动页数据
     */
    private void prefetchStartupData() {

        UIUtils.setStatusBarColor(this, Color.TRANSPARENT);

        // Every request reports back to onSuccess on this activity. All results are stored by op
        // code, but only start_fullscreen_image leads to image caching.
        OperationPositionCenter.loadOperationPositionWithOpCode("start_fullscreen_image", this);
        OperationPositionCenter.loadOperationPositionWithOpCode("start_alert_image", this);
        OperationPositionCenter.loadOperationPositionWithOpCode("app_first_start_alert_img", this);
        OperationPositionCenter.loadOperationPositionWithOpCode("store_top_image", this);
        OperationPositionCenter.loadOperationPositionWithOpCode("global_buyer_region_fr_header", this);
        OperationPositionCenter.loadOperationPositionWithOpCode("global_buyer_region_fr_header2", this);

        // Fire-and-forget warm-up calls; no result is awaited here.
        NavigationManager.getInstance().requestNavigation();
        AppStartupCenter.fetchCommonInfo();
        AppStartupCenter.requestHomePopup();

        //预加载搜索热词
        SearchCenter.getSearchHot();
    }

    /***
     * 处理运营位请求结果
     * 
     * @param opResponse
     */
    private void handleOperationResponse(OperationResponse opResponse) {
        // Keyed by op code, so a later response for the same code replaces the earlier one.
        BaseApplication.getInstance().operationDataMap.put(opResponse.getData().getOpCode(),
                opResponse.getData());
        if ("start_fullscreen_image".equalsIgnoreCase(opResponse.getData()
                .getOpCode())) {
            if (Utils.isNotEmptyList(opResponse.getData().getDatas())) {
                cacheStartupImage(opResponse.getData());

                this.adReady = true;
            }
        }
    }

    private void cacheStartupImage(OperationResponse.OperationData opData) {

        // Only the first item is used. When its image URL matches the stored one, the method
        // returns early, so an unchanged image is never downloaded again.
        String currentImageUrl = MKStorage.getStringValue(KEY_IMAGE_URL, null);

        // 如果url没有变化则不作处理
        if (Utils.isNotNull(opData)) {
            if (!CollectionUtils.isEmpty(opData.getDatas()) && Utils.isNotEmpty(opData.getDatas()
                    .get(0).getImage_url())
                    && !opData.getDatas().get(0).getImage_url()
                            .equals(currentImageUrl)) {

                // The new URL is saved before the download finishes. A later launch that looks for
                // the new file name and does not find it yet goes to the main page.
                MKStorage.setStringValue(KEY_IMAGE_URL, opData.getDatas().get(0)
                        .getImage_url());
                // An empty target is stored as null, which clears the target of the previous
                // image.
                MKStorage
                        .setStringValue(KEY_TARGET_URL,
                                Utils.isNotEmpty(opData.getDatas().get(0)
                                        .getTarget_url()) ? opData.getDatas()
                                        .get(0).getTarget_url() : null);
            } else {
                return;
            }

            // 按屏幕尺寸得到要下载的图片地址
            String newLocalImageUrl = null;

            if (Utils
                    .isNotEmpty(opData.getDatas().get(0).getImage_url())) {

                // Requests a copy sized to the screen; the file name on disk still comes from the
                // original URL.
                newLocalImageUrl = ImageDownLoaderUtils
                        .getInstance().getResizedImageUrl(opData.getDatas().get(0).getImage_url(),
                                BaseApplication.getInstance().screenWidth,
                                BaseApplication.getInstance().screenHeight, 100);
            }

            // 更新启动图片
            downloadStartupImage(opData.getDatas().get(0).getImage_url(),
                    newLocalImageUrl);
        }
    }

    /** 获取本地存放启动图的File，url中取不到文件名时返回null. */
    final File getStartupImageFile() {

        // Returns null when no URL is stored or the URL has no file name, which makes
        // onInviteClick skip the image path.
        String startupImageUrl = MKStorage.getStringValue(KEY_IMAGE_URL, null);

        String launchDir = getLaunchImageDir();
        final String fileName = getFileNameFromUrl(startupImageUrl);

        return Utils.isNotEmpty(fileName) ? new File(launchDir, fileName)
                : null;
    }

  private String getFileNameFromUrl(String url) {
      if (Utils.isNotEmpty(url)) {
          // Example: "img/a.jpg" has its last slash at 3, so index is 4 and the result is "a.jpg".
          // With no slash, index is 0; with a trailing slash such as "img/", index equals the
          // length; both return null.
          int index = url.lastIndexOf("/") + 1;
          if (index > 0 && index < url.length()) {
              return url.substring(index);
          }
      }
  
      return null;
  }

    private String getLaunchImageDir() {
        return ImageUtils.getDirPath(getApplicationContext(), "/launch");
    }

    private void downloadStartupImage(String newImageUrl, String localImageUrl) {
        if (Utils.isNotEmpty(newImageUrl)
                && Utils.isNotEmpty(localImageUrl)) {
            // 确定路径
            String launchDir = getLaunchImageDir();
            final String fileName = getFileNameFromUrl(newImageUrl);

            // The saved name matches what getStartupImageFile derives from the stored URL, so both
            // point to the same file.
            File toSaved = new File(launchDir, fileName);

            // 如果文件已经存在,则不需要下载
            if (!toSaved.exists()) {
                ImageDownLoaderUtils.getInstance().download(localImageUrl,
                        toSaved, this);
            }
        }
    }

    /***
     * 将背景设置为启动图
     * 
     * @param startFile
     * @return 是否设置成功
     */
    private boolean applyBackgroundImage(File startFile) {
        // Returns false for a null file or an image that cannot be decoded; the caller ignores the
        // result.
        boolean result = false;
        if (!Utils.isNull(startFile)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap background = null;
            try {
                // decodeFile returns null for a missing or undecodable file rather than throwing,
                // which the null check below handles.
                background = BitmapFactory.decodeFile(
                        startFile.getAbsolutePath(), options);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (background != null) {
                Resources res = this.getResources();
                BitmapDrawable bd = new BitmapDrawable(res, background);

                // setBackground only exists from API 16, so older versions use the older call.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    imageBg.setBackgroundDrawable(bd);
                } else {
                    imageBg.setBackground(bd);
                }
                result = true;
            }
        }
        return result;
    }

    public void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        // Finishing removes the splash from the back stack, so Back from the main page does not
        // return here.
        finish();
    }

    public void navigateToVideo() {

        VideoPlaybdActivity.start(this);
        finish();
    }

    @Override
    public void onStepChanged(int loadStep) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.image_bg:

            // With a target set, the main page opens with it as the "url" extra; without one, the
            // tap only logs the analytics event.
            String targeturl = MKStorage.getStringValue(KEY_TARGET_URL, null);
            if (Utils.isNotEmpty(targeturl)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("url", targeturl);
                this.startActivity(intent);
                finish();
            }

            MobclickAgent.onEvent(this, "10083");

            break;
        case R.id.image_text:

            // Cancelling first stops onFinish from opening the main page a second time.
            if (Utils.isNotNull(countDownTimer)) {
                countDownTimer.cancel();
            }
            navigateToMain();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the timer and clearing pending messages stops navigation after the splash is
        // gone, for example when the user backs out during the delay.
        if (Utils.isNotNull(countDownTimer)) {
            countDownTimer.cancel();
        }

        handler.removeCallbacksAndMessages(null);
    }

    /**
     * An inner class so it can update skipText and call navigateToMain on the activity.
     */
    class WSCountDownTimer extends CountDownTimer {

        public WSCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {

            skipText.setText("进入首页(" + 0 + "s)");
            navigateToMain();
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates, so 2999 ms left shows as 2s.
            skipText.setText("进入首页(" + millisUntilFinished / 1000 + "s)");

        }
    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        // handleOperationResponse dereferences getData() without checks, so only non-null
        // OperationResponse objects with data get through.
        if (Utils.isNotNull(mkBaseObject)
                && mkBaseObject instanceof OperationResponse
                && Utils.isNotNull(mkBaseObject.getData())) {
            OperationResponse responseBean = (OperationResponse) mkBaseObject;
            handleOperationResponse(responseBean);
        }
    }

    /**
     * Failures are ignored; the splash flow does not depend on any request succeeding.
     */
    @Override
    public void onFail(MKBaseObject mkBaseObject) {

    }

    @Override
    public void onError() {

    }

}
