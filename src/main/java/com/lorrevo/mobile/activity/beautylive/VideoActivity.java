/*
 * Runs the screen for an ongoing video call. It binds to AVChatService through a binder interface,
 * registers a status callback that reacts to hang-up and recommended-goods events, and attaches
 * two video renders to AVChatManager once the layout has been measured. A VideoStatus state
 * machine drives the user's own camera preview, using CountDownTimers stored in the hide/show text
 * view's tag. Paired AnimatorSet transitions shrink the video to make room for a bottom
 * BAVideoFragment and grow it back. Recommended goods appear as a sliding card, are kept without
 * duplicates in recommendedList and are forwarded to the fragment. Opening another screen hands
 * the remote video to FloatVideoActivity's floating window, and onResume takes it back.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.beautylive.factory.VideoAnimatorFactory;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.bg.service.AVChatService;
import com.lorrevo.mobile.business.beautylive.BeautyLive;
import com.lorrevo.mobile.business.goods.GoodsBusiness;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.mobile.data.bean.beautylive.VideoStartBean;
import com.lorrevo.mobile.data.bean.goods.Goods;
import com.lorrevo.mobile.data.bean.goods.GoodsApiBean;
import com.lorrevo.mobile.data.bean.push.RecommendedGoods;
import com.lorrevo.mobile.fragment.beautylive.BAVideoFragment;
import com.lorrevo.mobile.ipc.IAVChatOperatInterface;
import com.lorrevo.mobile.ipc.IAVChatStatusCallBack;
import com.lorrevo.mobile.ipc.models.AVCommand;
import com.lorrevo.mobile.ipc.models.AVEvent;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.utils.ViewTreeObserverUtils;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;
import com.lorrevo.utils.ui.widget.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VideoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = VideoActivity.class.getSimpleName();

    /**
     * This is the duration in milliseconds shared by the card animations and the video resize
     * animations.
     */
    private static final long ANIMATION_DURATION = 300;

    private static final Interpolator animationInterpolator = new DecelerateInterpolator();

    /**
     * This request code is passed when the system overlay-permission settings screen is opened for
     * a result.
     */
    private static final int OVERLAY_REQUEST_CODE = 0xfd;

    /**
     * avChatOperator stays null until onServiceConnected runs, and onDestroy checks for that
     * before unregistering.
     */
    IAVChatOperatInterface avChatOperator;

    /**
     * The service calls this for each AVEvent. HANDUP_SELF ends the call screen, HANDUP_OTHER asks
     * the user what to do, and RECOMMENDED_GOODS carries a product. Other types are ignored.
     */
    final IAVChatStatusCallBack statusCallBack = new IAVChatStatusCallBack.Stub() {

        @Override
        public void onAVEvent(AVEvent event) throws RemoteException {

            switch (event.getEventType()) {

                case HANDUP_SELF:
                    endForHandupSelf();
                    break;

                case HANDUP_OTHER:
                    showHandupOtherDialog();
                    break;

                case RECOMMENDED_GOODS:
                    final Bundle data = event.getData();
                    // The goods arrive as a parcelable under this key. A missing entry gives null,
                    // which onRecommendedGoods ignores.
                    final RecommendedGoods goods = data.getParcelable("product_id_key");
                    onRecommendedGoods(goods);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Goods for a different video id (compared case-insensitively) are dropped. The detail fetch
     * runs asynchronously and only fills goodsDetailMap, keyed by item uid. presentGoods runs
     * right away without waiting for it, and a failed fetch simply leaves no entry.
     */
    private void onRecommendedGoods(final RecommendedGoods goods) {
        if (goods == null || !goods.getVideo_id().equalsIgnoreCase(videoStart.getVideo_id())) {
            return;
        }
        GoodsBusiness.fetchGoodsDetail(goods.getItem_uid(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject data) {
                GoodsApiBean bean = (GoodsApiBean) data;
                if (bean != null && bean.getData() != null) {
                    goodsDetailMap.put(goods.getItem_uid(), bean.getData());
                }
            }

            @Override
            public void onFail(MKBaseObject data) {

            }

            @Override
            public void onError() {

            }
        });
        presentGoods(goods);
    }

    /**
     * A bottom area shorter than 10 px counts as collapsed, meaning the video is full screen. For
     * example, after animateToFullScreen the height is 0, so the floating card is used. If a card
     * is already showing, it flies away first and the new goods are bound in the hide callback,
     * because showRecommendedLayout inflates only when no card exists. With the bottom panel open,
     * the goods go straight into the list and the fragment.
     */
    private void presentGoods(final RecommendedGoods goods) {
        if (viewHolder.bottomFrag.getMeasuredHeight() < 10) {
            if (recommendedHolder != null) {
                hideRecommendedLayout(new AnimatorCallback() {
                    @Override
                    public void onFinished() {
                        bindRecommendedGoods(goods);
                    }
                });
            } else {
                bindRecommendedGoods(goods);
            }
        } else {
            addRecommendedGoods(goods);
        }
    }

    /**
     * On connection, the raw binder becomes the operator interface and the status callback is
     * registered. A failed registration is only logged, so no events would arrive.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            avChatOperator = IAVChatOperatInterface.Stub.asInterface(service);

            try {
                avChatOperator.registerStatusCallback(statusCallBack);
            } catch (RemoteException e) {
                LogUtils.logError(VideoActivity.class,e.toString());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * videoStart is set in initData from the "video_account" extra and supplies the video id and
     * the other party's account for rendering.
     */
    VideoStartBean videoStart;

    private BADetail baDetail;

    /**
     * START is the opening 5-second countdown. SHOWME shows the user's own camera and HIDEME hides
     * it. HIDINGME is the 3-second step that closes the camera before moving to HIDEME.
     */
    enum VideoStatus {
        START, SHOWME, HIDEME, HIDINGME
    }

    private VideoStatus status = VideoStatus.START;


    /**
     * In NORMAL the remote stream draws in bigRender and the user's own stream in smallRender.
     * CHANGE swaps the two.
     */
    enum PreviewStatus {
        NORMAL, CHANGE
    }

    PreviewStatus previewStatus = PreviewStatus.NORMAL;


    /**
     * Both renders are created in the first global-layout pass, so they are null until layout has
     * happened.
     */
    AVChatVideoRender bigRender;

    AVChatVideoRender smallRender;

    ViewHolder viewHolder;

    RecommendedHolder recommendedHolder;

    /**
     * goodsOriginRect holds the card's laid-out position, captured before the card is removed from
     * the layout. It is the end point of the slide-in and the centre that the hide animation
     * starts from.
     */
    final Rect goodsOriginRect = new Rect();

    /**
     * recommendedBtnRect holds the bounds of the recommend button area. The hidden card shrinks
     * toward its centre.
     */
    final Rect recommendedBtnRect = new Rect();

    /**
     * The list is kept in arrival order with no two entries sharing an item uid. It is created as
     * an ArrayList, which lets showBottomFragment cast it for the bundle.
     */
    final List<RecommendedGoods> recommendedList = new ArrayList<>();

    /**
     * The map is created as a HashMap, which is Serializable, so showBottomFragment can put it in
     * the fragment arguments.
     */
    final Map<String, Goods> goodsDetailMap = new HashMap<>();

    /**
     * Message 1 auto-hides the card. bindRecommendedGoods posts it 3 s after a card appears, and
     * both show and hide remove it, so each new card restarts the countdown.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (recommendedHolder != null) {
                        hideRecommendedLayout(null);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * pendingGoods holds the goods waiting for their detail page. openProductDetail consumes it,
     * either right away or in onResume after the user returns from the overlay settings.
     */
    private RecommendedGoods pendingGoods;

    protected boolean isTitleBarHidden() {
        return false;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initViews() {
        // This binding attaches the click listeners. The view fields are bound separately by the
        // ViewHolder created next.
        ButterKnife.bind(this);

        viewHolder = new ViewHolder(this);

        // The listener runs after layout, when the video container's size and the card's position
        // are known.
        ViewTreeObserverUtils.addGlobalLayoutListener(viewHolder.bigPreviewVg, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final View recommendedGoodsLayout = findViewById(R.id.recommended_goods_layout);
                final View recommendedCloseBtn = findViewById(R.id.recommended_close_btn);

                final int height = viewHolder.bigPreviewVg.getMeasuredHeight();
                final int width = viewHolder.bigPreviewVg.getMeasuredWidth();

                final ViewGroup.LayoutParams params = viewHolder.bigPreviewVg.getLayoutParams();

                // The container is pinned to its measured pixel size, so it keeps its full-screen
                // size while videoRelat's height is animated. The render inside shrinks through
                // its margins instead.
                params.width = width;
                params.height = height;

                viewHolder.bigPreviewVg.setLayoutParams(params);

                if (recommendedList.isEmpty()) {
                    viewHolder.recommendedCountTv.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.recommendedCountTv.setVisibility(View.VISIBLE);
                }


                // Both rectangles must be read before the card is removed, because a removed view
                // no longer holds layout coordinates.
                goodsOriginRect.set(recommendedGoodsLayout.getLeft(),
                        recommendedGoodsLayout.getTop(), recommendedGoodsLayout.getRight(),
                        recommendedGoodsLayout.getBottom());

                recommendedBtnRect.set(viewHolder.recommendedLayout.getLeft(),
                        viewHolder.recommendedLayout.getTop(),
                        viewHolder.recommendedLayout.getRight(),
                        viewHolder.recommendedLayout.getBottom());

                // The card in the base layout serves only for measurement. showRecommendedLayout
                // inflates a fresh copy whenever goods are shown, so the ids stay unique within
                // videoRelat.
                viewHolder.videoRelat.removeView(recommendedGoodsLayout);
                viewHolder.videoRelat.removeView(recommendedCloseBtn);

                // 创建显示的SurfaceView
                bigRender = new AVChatVideoRender(VideoActivity.this);
                smallRender = new AVChatVideoRender(VideoActivity.this);

                FrameLayout.LayoutParams rparams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                rparams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                // 设置显示用的屏幕
                AVChatManager.getInstance().setupVideoRender(videoStart.getBa_im_id().toLowerCase(), bigRender, false,
                        1);

                // The user's own account comes from storage, with an empty default, and is
                // rendered into the small preview.
                String account = MKStorage.getStringValue("netease_accid", "");

                AVChatManager.getInstance().setupVideoRender(account, smallRender, false, 1);

                // Only bigRender is added here. smallRender is placed into the small preview by
                // applyStatus when the state reaches SHOWME.
                viewHolder.bigPreviewVg.addView(bigRender, rparams);

                // Both renders are SurfaceViews. Marking the small one as a media overlay makes it
                // draw above the big one where they overlap.
                bigRender.setZOrderMediaOverlay(false);
                smallRender.setZOrderMediaOverlay(true);
            }
        });

        // The guide appears while the stored flag is still true, which is its default when never
        // set. Tapping the guide's centre button stores false, so the guide is not shown again.
        if (MKStorage.getBooleanValue("id_first_video", true)) {
            ViewTreeObserverUtils.addGlobalLayoutListener(viewHolder.timerCountC, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final ViewGroup container = ButterKnife.findById(VideoActivity.this, android.R.id.content);

                    final View view = LayoutInflater.from(VideoActivity.this).inflate(R.layout.activity_video_guide, container, false);

                    final View centerBtn = ButterKnife.findById(view, R.id.video_guide_center_btn);

                    centerBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MKStorage.setBooleanValue("id_first_video", false);
                            if (view.getParent() != null) {
                                container.removeView(view);
                            }
                        }
                    });

                    // The guide is added to the activity's content root so it covers the whole
                    // screen above the call views.
                    container.addView(view);
                }
            });
        }


        // The base is set to the current elapsed time, so endForHandupSelf can compute the call
        // length from it.
        viewHolder.timerCountC.setBase(SystemClock.elapsedRealtime());
        viewHolder.timerCountC.start();

        // BIND_AUTO_CREATE starts the service if needed. The connection arrives asynchronously, so
        // avChatOperator may still be null for a while after this call.
        bindService(new Intent(this, AVChatService.class), serviceConnection, BIND_AUTO_CREATE);

        // Starting in START runs the 5-second countdown that ends in SHOWME.
        applyStatus(VideoStatus.START);
    }

    /**
     * Any timer from the previous state is cancelled first, so at most one timer, the one kept in
     * hideShowTv's tag, can move the state on.
     */
    private void applyStatus(final VideoStatus status) {

        if (viewHolder.hideShowTv.getTag() != null) {
            ((CountDownTimer) viewHolder.hideShowTv.getTag()).cancel();
        }

        if (VideoStatus.START == status) {
            viewHolder.switchBtn.setVisibility(View.GONE);
            viewHolder.hideShowTv.setText(R.string.video_hide_me_tips);
            viewHolder.hideShowTv.setVisibility(View.VISIBLE);
            viewHolder.smallPreviewRelat.setVisibility(View.VISIBLE);

            // The timer runs 5000 ms with 1000 ms ticks, showing the remaining whole seconds, for
            // example 3 when 3400 ms are left. onFinish re-enters applyStatus with SHOWME.
            CountDownTimer timer = new CountDownTimer(5 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    viewHolder.hideTimerTv.setText("" + (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    applyStatus(VideoStatus.SHOWME);
                }
            };

            viewHolder.hideShowTv.setTag(timer);

            timer.start();
        } else if (VideoStatus.SHOWME == status) {
            viewHolder.hideShowTv.setText(R.string.video_hide_me_tips);
            viewHolder.smallPreviewRelat.setVisibility(View.VISIBLE);
            if (smallRender.getParent() != null) {
                ((ViewGroup) smallRender.getParent()).removeView(smallRender);
            }
            final int childCount = viewHolder.smallPreviewRelat.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = viewHolder.smallPreviewRelat.getChildAt(i);
                if (view == null) {
                    continue;
                }
                viewHolder.smallPreviewRelat.getChildAt(i).setVisibility(View.GONE);
            }
            // The own camera is opened through the service before the render is shown.
            setSelfCamera(true);
            viewHolder.smallPreviewRelat.addView(smallRender);
            smallRender.setVisibility(View.VISIBLE);
            viewHolder.switchBtn.setVisibility(View.VISIBLE);
        } else if (VideoStatus.HIDEME == status) {
            // HIDEME only hides the preview. The camera is not touched in this state.
            viewHolder.hideShowTv.setText(R.string.video_show_me_tips);
            viewHolder.smallPreviewRelat.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.hideShowTv.setText(R.string.video_show_me_tips);
            viewHolder.switchBtn.setVisibility(View.GONE);
            viewHolder.smallPreviewRelat.setVisibility(View.VISIBLE);
            setSelfCamera(false);
            if (smallRender.getParent() != null) {
                ((ViewGroup) smallRender.getParent()).removeView(smallRender);
            }
            final int childCount = viewHolder.smallPreviewRelat.getChildCount();
            for (int i = 0; i < childCount; i++) {
                viewHolder.smallPreviewRelat.getChildAt(i).setVisibility(View.GONE);
            }
            
            CountDownTimer timer = new CountDownTimer(3 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    applyStatus(VideoStatus.HIDEME);
                }
            };

            viewHolder.hideShowTv.setTag(timer);

            timer.start();
        }

        // status is assigned after the branch, so a timer's onFinish that re-enters applyStatus
        // records the new state itself.
        this.status = status;
    }

    /**
     * The camera command goes to the service over the binder. A RemoteException is only logged.
     */
    private void setSelfCamera(boolean open) {
        try {
            AVCommand command = new AVCommand(
                    open ? AVCommand.CommandType.OPEN_SELF_CAMERA : AVCommand.CommandType.CLOSE_SELF_CAMERA, null);
            avChatOperator.sendAVCommand(command);
        } catch (RemoteException e) {
            LogUtils.logError(TAG, e.toString());
        }
    }

    /**
     * The other side has hung up. The dialog cannot be cancelled: confirming goes to the
     * end-of-call screen and cancelling just closes this activity.
     */
    final void showHandupOtherDialog() {

        final CommonAlertDialog alertDialog = new CommonAlertDialog.Builder(VideoActivity.this)
                .setCancelable(false)
                .setMessage(R.string.handup_other_content)
                .setPositiveButton(R.string.handup_other_confirm_tips, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        endForHandupSelf();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create();

        // A system-alert window type lets the dialog appear above other apps. From Android M on it
        // is applied only when overlay permission is granted, while older versions always apply
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(VideoActivity.this)) {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        } else {
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }


        alertDialog.show();

        // The floating window is closed because the call is over.
        if (FloatVideoActivity.isShowing()) {
            FloatVideoActivity.getInstance(VideoActivity.this).dismiss();
        }
    }

    /**
     * Both renders are detached before leaving. The next screen receives the BA details, the video
     * id and the call length, taken as the time elapsed since the chronometer's base.
     */
    final void endForHandupSelf() {
        if (smallRender != null && smallRender.getParent() != null) {
            ((ViewGroup) smallRender.getParent()).removeView(smallRender);
        }
        if (bigRender != null && bigRender.getParent() != null) {
            ((ViewGroup) bigRender.getParent()).removeView(bigRender);
        }

        final Intent intent = new Intent(VideoActivity.this, ServiceStarActivity.class);
        intent.putExtra("ba_info_key", baDetail);
        intent.putExtra("video_id_key", videoStart.getVideo_id());
        // For example, a base of 10,000 and a current elapsed time of 70,000 give 60,000 ms.
        intent.putExtra("video_time_key", SystemClock.elapsedRealtime() - viewHolder.timerCountC.getBase());
        // The flag is set before startActivity, so the startActivityForResult override skips
        // moving the video into the floating window.
        navigatingAway = true;
        startActivity(intent);

        VideoActivity.this.finish();
    }

    /**
     * This method receives both the ButterKnife-bound clicks and the card's close button, which
     * registers this activity directly.
     */
    @OnClick({R.id.handup_btn, R.id.hide_show_tv, R.id.switch_btn, R.id.recommended_btn, R.id.big_preview_vg})
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.handup_btn:
                showHandupConfirmDialog();

                break;

            case R.id.big_preview_vg:
            case R.id.video_root_relat:
                // 减少无效点击
                if (viewHolder.videoRelat.getHeight() == ((View) viewHolder.videoRelat.getParent()).getHeight() ||
                        (viewHolder.switchBtn.getTag() != null && ((AnimatorSet) viewHolder.switchBtn.getTag()).isRunning())) {
                    return;
                }
                viewHolder.smallPreviewRelat.setVisibility(View.VISIBLE);
                if (smallRender.getParent() != null) {
                    ((ViewGroup) smallRender.getParent()).removeView(smallRender);
                }
                viewHolder.smallPreviewRelat.addView(smallRender);
                viewHolder.handupBtn.setVisibility(View.VISIBLE);
                viewHolder.recommendedLayout.setVisibility(View.VISIBLE);
                // The preview's visibility is reset to match the camera state before the grow
                // animation. The fragment is removed only after the animation finishes, so the
                // bottom area empties behind it.
                restoreScreenState();
                animateToFullScreen(new AnimatorCallback() {
                    @Override
                    public void onFinished() {
                        hideBottomFragment();
                    }
                });
                break;

            case R.id.switch_btn:
                MobclickAgent.onEvent(view.getContext(), "10055");
                switchPreview();
                break;

            case R.id.hide_show_tv:
                MobclickAgent.onEvent(view.getContext(), "10053");
                // The cycle runs SHOWME to HIDINGME, START to HIDEME (which skips the countdown),
                // and from HIDEME or HIDINGME back to SHOWME.
                if (status == VideoStatus.SHOWME) {
                    applyStatus(VideoStatus.HIDINGME);
                } else if (status == VideoStatus.START){
                    applyStatus(VideoStatus.HIDEME);
                } else {
                    applyStatus(VideoStatus.SHOWME);
                }
                break;
            case R.id.recommended_btn:
                MobclickAgent.onEvent(view.getContext(), "10054");
                // Once the video has shrunk, the bottom fragment is shown and the small preview
                // and call controls are taken away while the panel is open.
                animateToSmallWindow(new AnimatorCallback() {
                    @Override
                    public void onFinished() {
                        showBottomFragment();
                        viewHolder.smallPreviewRelat.setVisibility(View.GONE);
                        viewHolder.smallPreviewRelat.removeView(smallRender);
                        viewHolder.handupBtn.setVisibility(View.INVISIBLE);
                        viewHolder.recommendedLayout.setVisibility(View.INVISIBLE);
                    }
                });
                break;

            case R.id.recommended_close_btn:
                hideRecommendedLayout((AnimatorCallback) null);
                break;

            default:
                break;
        }
    }

    /**
     * The toggle first detaches both accounts from all renders. Reattaching happens 100 ms later
     * on the handler with the big and small renders swapped according to the new previewStatus.
     * The hide/show button is hidden while the swap is active.
     */
    private void switchPreview() {

        if (PreviewStatus.NORMAL == previewStatus) {
            viewHolder.hideShowTv.setVisibility(View.INVISIBLE);
            previewStatus = PreviewStatus.CHANGE;
        } else {
            viewHolder.hideShowTv.setVisibility(View.VISIBLE);
            previewStatus = PreviewStatus.NORMAL;
        }


        final String account = MKStorage.getStringValue("netease_accid", "");

        AVChatManager.getInstance().setupVideoRender(account, null, false, 1);

        AVChatManager.getInstance().setupVideoRender(videoStart.getBa_im_id(), null, false, 1);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (previewStatus == PreviewStatus.NORMAL) {
                    AVChatManager.getInstance().setupVideoRender(videoStart.getBa_im_id(), bigRender, false,
                            1);
                    AVChatManager.getInstance().setupVideoRender(account, smallRender, false,
                            1);
                } else {
                    AVChatManager.getInstance().setupVideoRender(account, bigRender, false, 1);

                    AVChatManager.getInstance().setupVideoRender(videoStart.getBa_im_id(), smallRender, false, 1);
                }
            }
        }, 100);


    }

    /**
     * 显示挂断确认对话框
     */
    private void showHandupConfirmDialog() {
        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(this)
                .setMessage(R.string.confirm_handup_tips)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.confirm_handup_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendHandup();
                    }
                }).setCancelable(true);

        builder.create().show();
    }

    /**
     * The hang-up goes both to the service and to the backend, and the results of both are
     * ignored. Neither call closes this screen. Closing happens in endForHandupSelf, reached
     * through a HANDUP_SELF event or the other party's dialog.
     */
    final void sendHandup() {
        // 发出挂断指令
        try {
            AVCommand command = new AVCommand(AVCommand.CommandType.HANDUP, null);
            avChatOperator.sendAVCommand(command);
        } catch (RemoteException e) {
            LogUtils.logError(VideoActivity.class, e.toString());
        }

        // 后台确认一次
        BeautyLive.finishVideo(videoStart.getVideo_id(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject data) {

            }

            @Override
            public void onFail(MKBaseObject data) {

            }

            @Override
            public void onError() {

            }
        });

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // viewHolder must already exist here, so this depends on initViews having run first.
        // Without extras, videoStart and baDetail stay null.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            videoStart = (VideoStartBean) extras.get("video_account");
            baDetail = (BADetail) extras.get("ba_info_key");
            viewHolder.userHeaderImg.setImageResource(R.drawable.default_gray_corner);
            if (!TextUtils.isEmpty(baDetail.getAvatar())) {
                QcsImageLoader.getInstance().displayImage(baDetail
                        .getAvatar(), viewHolder.userHeaderImg, QcsImageLoaderOption.getBaGrayCornerOptions());
            }
            viewHolder.userNameTv.setText(baDetail
                    .getNick_name());
            viewHolder.userTitleTv.setText(baDetail.getAptitude());
        }

        // The flag is set true for the life of the call screen, and onDestroy sets it back to
        // false.
        MKStorage.setBooleanValue("is_videoing", true);
    }

    protected void initListeners() {

    }

    protected void initPresenter() {

    }

    protected void initExtras() {

    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void reloadData() {
    }

    /**
     * Back to full screen the small preview follows the own-camera status again: hidden while the
     * own video is hidden (HIDEME), shown otherwise.
     */
    private void restoreScreenState() {
        viewHolder.smallPreviewRelat.setVisibility(status == VideoStatus.HIDEME ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * A pending countdown is cancelled so it cannot call applyStatus on a destroyed screen. The
     * status callback is unregistered, the service is unbound and the in-call flag is cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (viewHolder.hideShowTv.getTag() != null) {
            ((CountDownTimer) viewHolder.hideShowTv.getTag()).cancel();
        }

        if (avChatOperator != null) {
            try {
                avChatOperator.unregisterStatusCallback(statusCallBack);
            } catch (RemoteException e) {
                LogUtils.logError(VideoActivity.class,e.toString());
            }
        }

        unbindService(serviceConnection);

        MKStorage.setBooleanValue("is_videoing", false);
    }

    @Override
    public void onBackPressed() {
        // 通话中屏蔽返回键
    }

    /**
     * navigatingAway is set only by endForHandupSelf. It stops the floating-window handoff and the
     * render reattachment in onResume.
     */
    private boolean navigatingAway = false;

    /**
     * Activity.startActivity goes through this method, so every screen opened during the call
     * passes here. Unless the call is ending, both renders are detached and the remote stream
     * moves to the floating window. Opening another VideoActivity skips the window. From Android M
     * on, the window needs overlay permission, so without it the video simply stops rendering.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);

        if (navigatingAway) {
            return;
        }

        final String account = MKStorage.getStringValue("netease_accid", "");
        AVChatManager.getInstance().setupVideoRender(videoStart.getBa_im_id(), null, false, 1);

        AVChatManager.getInstance().setupVideoRender(account, null, false, 1);


        if (intent.getComponent() != null && intent.getComponent().getClassName().equalsIgnoreCase(VideoActivity.class.getName())) {
            return;
        }
        // From Android M on, the floating window needs overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(VideoActivity.this)) {
                FloatVideoActivity.getInstance(VideoActivity.this).showVideo(videoStart.getBa_im_id());
            }
        } else {
            FloatVideoActivity.getInstance(VideoActivity.this).showVideo(videoStart.getBa_im_id());
        }
    }

    /**
     * The renders are reattached in the current big/small arrangement and the floating window is
     * closed. openProductDetail then opens any goods left pending, for example after the user
     * returns from the overlay-permission settings.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!navigatingAway) {
            final String account = MKStorage.getStringValue("netease_accid", "");
            if (previewStatus == PreviewStatus.NORMAL) {
                AVChatManager.getInstance().setupVideoRender(videoStart.getBa_im_id(), bigRender, false,
                        1);
                AVChatManager.getInstance().setupVideoRender(account, smallRender, false,
                        1);
            } else {
                AVChatManager.getInstance().setupVideoRender(videoStart.getBa_im_id(), smallRender, false,
                        1);
                AVChatManager.getInstance().setupVideoRender(account, bigRender, false,
                        1);
            }

            if (FloatVideoActivity.isShowing()) {
                FloatVideoActivity.getInstance(VideoActivity.this).dismiss();
            }
        }

        openProductDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * showRecommendedLayout inflates the card synchronously, so recommendedHolder is set by the
     * time the fields below are filled. The auto-hide and the list update wait until the slide-in
     * ends.
     */
    private void bindRecommendedGoods(final RecommendedGoods goods) {
        showRecommendedLayout(new AnimatorCallback() {
            @Override
            public void onFinished() {
                // 3s 后没有新商品显示，则逐渐消失
                handler.sendEmptyMessageDelayed(1, 3 * 1000);

                addRecommendedGoods(goods);
            }
        });

        if (recommendedHolder != null) {
            recommendedHolder.recommendedGoodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onGoodsClicked(goods);
                }
            });
            recommendedHolder.recommendedGoodsNameTv.setText(goods.getItem_short_name());
            // The price is divided by 100 and printed with two decimals after the unit string, so
            // 12999 becomes 129.99.
            final String priceStr = getString(R.string.cn_price_unit) + String.format(Locale.getDefault(), "%.2f", ((float) goods.getMin_price()) / 100);
            recommendedHolder.recommendedGoodsPriceTv.setText(priceStr);
            QcsImageLoader.getInstance().displayImage(goods.getItem_pic_url(), recommendedHolder.recommendedGoodsImg, QcsImageLoaderOption.getGrayCommodityOptions());
        }
    }

    /**
     * The click is logged with the item id and name. From Android M on, without overlay permission
     * the user is asked first. Cancelling opens the detail page at once. Going to settings leaves
     * the goods pending until onResume.
     */
    private void onGoodsClicked(final RecommendedGoods goods) {
        Map<String, String> map = new HashMap<>(2);

        map.put("itemId", goods.getItem_uid());
        map.put("name", goods.getItem_short_name());

        MobclickAgent.onEvent(VideoActivity.this, "10056", map);

        pendingGoods = goods;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(VideoActivity.this)) {
                showOverlayPermissionDialog(OVERLAY_REQUEST_CODE, new BAVideoFragment.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        openProductDetail();
                    }
                });
                return;
            }

        }
        openProductDetail();

    }

    /**
     * The detail page is given the BA id when one is known. pendingGoods is always cleared, so
     * each stored goods opens only once.
     */
    final void openProductDetail() {
        if (pendingGoods != null) {
            if (baDetail != null) {
                ProductDetailNewActivity.launchWithBaId(VideoActivity.this, pendingGoods.getItem_uid(), baDetail.getId());
            } else {
                ProductDetailNewActivity.launchById(VideoActivity.this, pendingGoods.getItem_uid());
            }
        }
        pendingGoods = null;
    }

    /**
     * The dialog cannot be dismissed without choosing. The settings intent targets this package
     * and goes through the startActivityForResult override.
     */
    private void showOverlayPermissionDialog(final int requestCode, final BAVideoFragment.OnCancelListener listener) {

        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(this);
        builder.setMessage(R.string.video_alert_dialog_request_tips).setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setPositiveButton(R.string.video_permission_setting_txt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(
                                "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse("package:" + getPackageName()));

                        startActivityForResult(intent, requestCode);
                    }
                });


        builder.create().show();

    }

    /**
     * An item uid already in the list, compared case-insensitively, ends the method with no
     * change. Otherwise the count badge is updated and the goods are forwarded to the bottom
     * fragment when a BAVideoFragment currently occupies that container.
     */
    private void addRecommendedGoods(RecommendedGoods goods) {
        for (RecommendedGoods recommendedGoods : recommendedList) {
            if (recommendedGoods.getItem_uid().equalsIgnoreCase(goods.getItem_uid())) {
                return;
            }
        }
        recommendedList.add(goods);

        viewHolder.recommendedCountTv.setText(String.valueOf(recommendedList.size()));

        if (recommendedList.isEmpty()) {
            viewHolder.recommendedCountTv.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.recommendedCountTv.setVisibility(View.VISIBLE);
        }

        final Fragment fragment = getSupportFragmentManager().findFragmentById(viewHolder.bottomFrag.getId());
        if (fragment != null && fragment instanceof  BAVideoFragment) {
            ((BAVideoFragment) fragment).refreshRecommended(goods);
        }
    }

    /**
     * The pending auto-hide is cancelled first. Nothing happens while a card already exists, and
     * then the callback never runs. Inflating with attachToRoot true returns videoRelat itself, so
     * the holder finds the new card by id inside it.
     */
    private void showRecommendedLayout(final AnimatorCallback callback) {
        handler.removeMessages(1);

        if (recommendedHolder == null) {

            final View view = LayoutInflater.from(VideoActivity.this).inflate(R.layout.activity_video_recommended_goods, viewHolder.videoRelat, true);

            recommendedHolder = new RecommendedHolder(view);

            recommendedHolder.recommendedCloseBtn.setVisibility(View.INVISIBLE);
            recommendedHolder.recommendedCloseBtn.setOnClickListener(this);

            // The card slides in from x equal to videoRelat's width, just past the right edge, to
            // its measured left position.
            final Animator translateAnim = VideoAnimatorFactory.animateXPosition(recommendedHolder.recommendedGoodsLayout, ANIMATION_DURATION,
                    animationInterpolator, new float[]{viewHolder.videoRelat.getWidth(), goodsOriginRect.left});

            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translateAnim);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    recommendedHolder.recommendedCloseBtn.setVisibility(View.VISIBLE);
                    if (callback != null) {
                        callback.onFinished();
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                // A cancelled slide is treated as finished, so the close button and the callback
                // still appear.
                @Override
                public void onAnimationCancel(Animator animator) {
                    onAnimationEnd(animator);
                }
            });

            animatorSet.start();
        }
    }

    /**
     * The card moves by the difference between the two centres while scaling to zero, so it
     * appears to fly into the recommend button. With no card present, nothing runs and the
     * callback is never called.
     */
    private void hideRecommendedLayout(final AnimatorCallback callback) {
        handler.removeMessages(1);
        if (recommendedHolder != null) {
            recommendedHolder.recommendedCloseBtn.setVisibility(View.INVISIBLE);

            // For example, a button centre at (980, 1500) and a card centre at (540, 1200) give a
            // move of 440 px in x and 300 px in y.
            final Animator translateXAnim = VideoAnimatorFactory.translateX(recommendedHolder.recommendedGoodsLayout,
                    ANIMATION_DURATION, animationInterpolator, null, new float[]{recommendedBtnRect.centerX() - goodsOriginRect.centerX()});

            final Animator translateYAnim = VideoAnimatorFactory.translateY(recommendedHolder.recommendedGoodsLayout,
                    ANIMATION_DURATION, animationInterpolator, null, new float[]{recommendedBtnRect.centerY() - goodsOriginRect.centerY()});


            final Animator scaleWidthAnim = VideoAnimatorFactory.scaleX(recommendedHolder.recommendedGoodsLayout, ANIMATION_DURATION,
                    animationInterpolator, null, new float[]{1, 0});

            final Animator scaleHeightAnim = VideoAnimatorFactory.scaleY(recommendedHolder.recommendedGoodsLayout, ANIMATION_DURATION,
                    animationInterpolator, null, new float[]{1, 0});

            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translateXAnim, translateYAnim, scaleWidthAnim, scaleHeightAnim);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // At the end the card views are removed and the holder is cleared, so the next
                    // goods inflate a fresh card. The badge is then refreshed from the list.
                    if (recommendedHolder != null) {
                        viewHolder.videoRelat.removeView(recommendedHolder.recommendedCloseBtn);
                        viewHolder.videoRelat.removeView(recommendedHolder.recommendedGoodsLayout);
                        recommendedHolder = null;
                    }
                    viewHolder.recommendedCountTv.setText(String.valueOf(recommendedList.size()));

                    if (recommendedList.isEmpty()) {
                        viewHolder.recommendedCountTv.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.recommendedCountTv.setVisibility(View.VISIBLE);
                    }

                    if (callback != null) {
                        callback.onFinished();
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    onAnimationEnd(animator);
                }
            });

            animatorSet.start();

        }
    }

    /**
     * Runs only from full screen, meaning videoRelat's height equals its parent's, and not while
     * the AnimatorSet tagged on switchBtn runs. The controls fade out while the video and bottom
     * heights split the screen by fractions that add up to 1.
     */
    private void animateToSmallWindow(final AnimatorCallback callback) {
        // 减少无效点击
        if (viewHolder.videoRelat.getHeight() != ((View) viewHolder.videoRelat.getParent()).getHeight() ||
                (viewHolder.switchBtn.getTag() != null && ((AnimatorSet) viewHolder.switchBtn.getTag()).isRunning())) {
            return;
        }

        View views[] = null;
        if (recommendedHolder == null) {
            views = new View[]{viewHolder.switchBtn, (View) viewHolder.smallPreviewRelat.getParent(), viewHolder.handupBtn, viewHolder.timerCountC,
                    viewHolder.recommendedLayout};
        } else {
            views = new View[]{viewHolder.switchBtn, (View) viewHolder.smallPreviewRelat.getParent(), viewHolder.handupBtn, viewHolder.timerCountC,
                    viewHolder.recommendedLayout, recommendedHolder.recommendedGoodsLayout};
        }

        Animator anims[] = VideoAnimatorFactory.fadeOutAll(views, ANIMATION_DURATION, animationInterpolator);
        // The fade animators fill the first slots, and four more are added for the two heights and
        // the two render margins.
        anims = Arrays.copyOf(anims, views.length + 4);

        // For example, a parent 2000 px tall leaves the video about 899.55 px tall and gives the
        // bottom area about 1100.45 px.
        anims[views.length] = VideoAnimatorFactory.animateHeight(viewHolder.videoRelat, ANIMATION_DURATION, animationInterpolator,
                new float[]{viewHolder.videoRelat.getHeight(), viewHolder.videoRelat.getHeight() * 0.44977510f});

        anims[views.length + 1] = VideoAnimatorFactory.animateHeight(viewHolder.bottomFrag, ANIMATION_DURATION,
                animationInterpolator, new float[]{0, viewHolder.videoRelat.getHeight() * 0.55022490f});

        // For a 1080 x 2000 container, the horizontal margin ends near 297.1 px and the bottom
        // margin near 1100.45 px, so the render shrinks inside the pinned container.
        anims[views.length + 2] = VideoAnimatorFactory.animateHorizontalMargin(bigRender,
                ANIMATION_DURATION, animationInterpolator, new float[]{0, viewHolder.bigPreviewVg.getWidth() * 0.55022490f / 2});

        anims[views.length + 3] = VideoAnimatorFactory.animateBottomMargin(bigRender,
                ANIMATION_DURATION, animationInterpolator, new float[]{0, viewHolder.bigPreviewVg.getHeight() * 0.55022490f});

        AnimatorSet set = new AnimatorSet();

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onFinished();
                }
            }

            // Cancelling still runs the callback, so the follow-up steps are not lost if the
            // animation is interrupted.
            @Override
            public void onAnimationCancel(Animator animation) {
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        set.playTogether(anims);

        set.start();
    }

    /**
     * This reverses animateToSmallWindow. It runs only when the video is not already full screen,
     * and every animation starts from the current height or margin, so it also works from a partly
     * shrunk state.
     */
    private void animateToFullScreen(final AnimatorCallback callback) {

        // 减少无效点击
        if (viewHolder.videoRelat.getHeight() == ((View) viewHolder.videoRelat.getParent()).getHeight() ||
                (viewHolder.switchBtn.getTag() != null && ((AnimatorSet) viewHolder.switchBtn.getTag()).isRunning())) {
            return;
        }

        View views[] = null;

        if (recommendedHolder == null) {
            views = new View[]{viewHolder.switchBtn, (View) viewHolder.smallPreviewRelat.getParent(), viewHolder.handupBtn, viewHolder.timerCountC, viewHolder.recommendedLayout};
        } else {
            views = new View[]{viewHolder.switchBtn, (View) viewHolder.smallPreviewRelat.getParent(), viewHolder.handupBtn, viewHolder.timerCountC, viewHolder.recommendedLayout, recommendedHolder.recommendedGoodsLayout};
        }

        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bigRender.getLayoutParams();

        Animator anims[] = VideoAnimatorFactory.fadeInAll(views, ANIMATION_DURATION, animationInterpolator);

        anims = Arrays.copyOf(anims, views.length + 4);

        anims[views.length] = VideoAnimatorFactory.animateHeight(viewHolder.videoRelat, ANIMATION_DURATION, animationInterpolator,
                new float[]{viewHolder.videoRelat.getHeight(), ((View) viewHolder.videoRelat.getParent()).getHeight()});

        anims[views.length + 1] = VideoAnimatorFactory.animateHeight(viewHolder.bottomFrag, ANIMATION_DURATION, animationInterpolator,
                new float[]{viewHolder.bottomFrag.getHeight(), 0});

        anims[views.length + 2] = VideoAnimatorFactory.animateHorizontalMargin(bigRender,
                ANIMATION_DURATION, animationInterpolator, new float[]{params.leftMargin, 0});

        anims[views.length + 3] = VideoAnimatorFactory.animateBottomMargin(bigRender,
                ANIMATION_DURATION, animationInterpolator, new float[]{params.bottomMargin, 0});

        AnimatorSet set = new AnimatorSet();

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        set.playTogether(anims);

        set.start();
    }


    /**
     * Called once an animation finishes or is cancelled, to chain the next step after it.
     */
    interface AnimatorCallback {
        void onFinished();
    }

    /**
     * The fields are bound from the activity's content by the ViewHolder binder. The holder is
     * created once in initViews.
     */
    static class ViewHolder {
        @BindView(R.id.user_name_tv)
        TextView userNameTv;
        @BindView(R.id.user_header_img)
        RoundedImageView userHeaderImg;
        @BindView(R.id.user_title_tv)
        TextView userTitleTv;
        @BindView(R.id.switch_btn)
        ImageButton switchBtn;
        @BindView(R.id.hide_timer_tv)
        TextView hideTimerTv;
        @BindView(R.id.big_preview_vg)
        FrameLayout bigPreviewVg;
        @BindView(R.id.small_preview_relat)
        RelativeLayout smallPreviewRelat;
        @BindView(R.id.hide_show_tv)
        TextView hideShowTv;
        @BindView(R.id.handup_btn)
        ImageButton handupBtn;
        @BindView(R.id.timer_count_c)
        Chronometer timerCountC;
        @BindView(R.id.recommended_btn)
        ImageButton recommendedBtn;
        @BindView(R.id.recommended_count_tv)
        TextView recommendedCountTv;
        @BindView(R.id.recommended_layout)
        FrameLayout recommendedLayout;
        @BindView(R.id.bottom_content_frag)
        ViewGroup bottomFrag;
        @BindView(R.id.video_root_relat)
        ViewGroup videoRelat;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    /**
     * The holder is bound against the root returned when the card is inflated, and is discarded in
     * hideRecommendedLayout.
     */
    static class RecommendedHolder {
        @BindView(R.id.recommended_goods_layout)
        RelativeLayout recommendedGoodsLayout;
        @BindView(R.id.recommended_goods_img)
        ImageView recommendedGoodsImg;
        @BindView(R.id.recommended_goods_price_tv)
        TextView recommendedGoodsPriceTv;
        @BindView(R.id.recommended_goods_name_tv)
        TextView recommendedGoodsNameTv;
        @BindView(R.id.recommended_close_btn)
        ImageButton recommendedCloseBtn;

        RecommendedHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The fragment is created only once per open. Its arguments carry the current goods list, the
     * cached details and the BA details, and later goods reach it through refreshRecommended.
     */
    final void showBottomFragment() {
        if (bottomFragment == null) {
            bottomFragment = new BAVideoFragment();

            final Bundle arguments = new Bundle();
            arguments.putParcelableArrayList("recommended_list_key", (ArrayList<RecommendedGoods>) recommendedList);
            arguments.putSerializable("product_id_key", (Serializable) goodsDetailMap);
            arguments.putSerializable("ba_info_key", baDetail);
            bottomFragment.setArguments(arguments);

            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.add(viewHolder.bottomFrag.getId(), bottomFragment);

            ft.commit();
        }
    }

    /**
     * The fragment is removed only if it was added. The field is then cleared so the next open
     * builds a new fragment with current data.
     */
    final void hideBottomFragment() {
        if (bottomFragment != null && bottomFragment.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(bottomFragment);
            ft.commit();
            bottomFragment = null;
        }
    }

    /**
     * bottomFragment is non-null from showBottomFragment until hideBottomFragment removes it.
     */
    private BaseFragment bottomFragment;

}
