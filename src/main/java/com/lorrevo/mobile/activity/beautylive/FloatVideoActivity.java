/*
 * Despite its name, this class is not an Activity. It is a static singleton that adds a draggable
 * AVChat video render as a system-alert overlay window through the given activity's WindowManager.
 * showVideo adds the window and binds the account's video. Touches drag the window; a release
 * snaps it to the nearer side edge with a 300 ms animation, and a tap that barely moved opens
 * VideoActivity. dismiss removes the window and clears the singleton, so the next getInstance
 * builds a new one.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.brilelia.lib.utils.AndroidUtil;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;
import com.lorrevo.mobile.R;

public class FloatVideoActivity {
    private static final String TAG = FloatVideoActivity.class.getSimpleName();

    Activity activity;
    private FloatVideoActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Later calls return the existing instance and ignore their activity argument until dismiss
     * clears it.
     */
    public static FloatVideoActivity getInstance(Activity activity) {
        if (instance == null) {
            instance = new FloatVideoActivity(activity);
        }
        return instance;
    }

    private static FloatVideoActivity instance;
    private SurfaceView videoRender;


    /**
     * 浮窗是否在显示
     */
    public static boolean isShowing() {
        // Counts as showing when a render view exists and is still attached to a parent, meaning
        // the window was added and not yet removed.
        return instance == null ? false : instance.videoRender == null ? false
                : instance.videoRender.getParent() != null ? true : false;
    }

    public void showVideo(String account) {
        // Only one window per instance is allowed. A second call, or an empty account,
        // throws.
        if (videoRender != null || TextUtils.isEmpty(account))
            throw new IllegalArgumentException("");
        videoRender = new AVChatVideoRender(activity);
        activity.getWindowManager().addView(
                videoRender, createLayoutParams());
        AVChatManager.getInstance().setupVideoRender(account, (AVChatVideoRender) videoRender, false, 1);
        // Places this surface above other regular SurfaceViews so a full-screen video surface does
        // not hide it.
        videoRender.setZOrderMediaOverlay(true);
        videoRender.setOnTouchListener(new View.OnTouchListener() {

            // lastPoint holds the previous event's raw position for step-by-step dragging;
            // downPoint holds the press position for click detection.
            private final PointF lastPoint = new PointF();
            private final PointF downPoint = new PointF();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking removes the pointer-index bits, so multi-touch variants map onto these
                // base actions.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        downPoint.set(event.getRawX(), event.getRawY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // ACTION_DOWN does not drag, but lastPoint is updated after every event,
                        // so the first move's offset is measured from the press point.
                        dragView(v, event, lastPoint);

                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:

                        dragView(v, event, lastPoint);
                        animateToEdge(v);
                        // a touch that barely moved counts as a click
                        if (Math.abs(downPoint.x - event.getRawX()) < 10
                                && Math.abs(downPoint.y - event.getRawY()) < 10) {
                            onClick(v);
                        }
                        break;
                    default:
                        break;

                }
                lastPoint.set(event.getRawX(), event.getRawY());
                // Consuming every event keeps the rest of the gesture coming to this listener.
                return true;
            }
        });
    }

    final void dragView(View v, MotionEvent event, PointF point) {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
        // Moves the window by the finger's raw-coordinate change since the last event; e.g. last
        // (300,500) and now (320,490) shift lp by +20 and -10.
        lp.x += (event.getRawX() - point.x);
        lp.y += (event.getRawY() - point.y);
        activity.getWindowManager().updateViewLayout(v, lp);
    }


    /**
     * 创建Layoutparams，注意，对于6.0以上动态添加view的方法，必须在用户授予权限之后才能调用
     */
    private WindowManager.LayoutParams createLayoutParams() {
        Resources resources = activity.getResources();
        int height = resources.getDimensionPixelOffset(R.dimen.video_small_preview_height);
        // The window starts at the left margin, with its bottom edge one bottom-margin above the
        // screen bottom. Top-left gravity makes x and y offsets from the screen's top-left corner.
        int screenBottomY = AndroidUtil.getScreenHeight(activity);
        WindowManager.LayoutParams lp =
                new WindowManager.LayoutParams(
                        resources.getDimensionPixelOffset(R.dimen.video_small_preview_width), height,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        PixelFormat.TRANSLUCENT);
        lp.x = resources.getDimensionPixelOffset(R.dimen.video_call_common_margin);
        lp.y = screenBottomY - height - resources.getDimensionPixelOffset(
                R.dimen.video_small_bottom_margin);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        return lp;
    }

    public void dismiss() {
        if (videoRender != null) {
            // A running snap animation, kept in the view tag, is cancelled first so its updates do
            // not aim at a removed view.
            if (videoRender.getTag() != null && ((Animator) videoRender.getTag())
                    .isRunning()) {
                ((Animator) videoRender.getTag()).cancel();
                videoRender.setTag(null);
            }
            activity.getWindowManager().removeView(videoRender);
        }
        // Clearing both fields lets the activity be released, makes isShowing false, and makes
        // getInstance build a new instance.
        activity = null;
        instance = null;

    }

    private void animateToEdge(final View view) {
        final WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        int fromX = lp.x;
        int toX = lp.x;
        int fromY = lp.y;
        int toY = lp.y;
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        int screenRightX = AndroidUtil.getScreenWidth(activity);
        int screenBottomY = AndroidUtil.getScreenHeight(activity);
        int margin = activity.getResources().getDimensionPixelOffset(R.dimen.video_call_common_margin);

        // Snaps to the side that holds the window's centre. For example, with screen width 1080,
        // window width 300 and x 500, 1000+300=1300 > 1080, so x goes to 1080 - margin - 300.
        if (screenRightX < lp.x * 2 + viewWidth) {
            toX = screenRightX - margin - viewWidth;// 悬浮球所处的位置在 右边屏幕
        } else {
            toX = margin;
        }
        // Vertically the window is only clamped. Above the top it moves to margin, past the bottom
        // margin it is pulled up, and anywhere in between it stays.
        if (toY >= 0) {
            if (toY + viewHeight > screenBottomY - margin) {
                toY = screenBottomY - margin - viewHeight;
            }
        } else {
            toY = margin;
        }

        final int fromXFinal = fromX;
        final int toXFinal = toX;

        final int fromYFinal = fromY;
        final int toYFinal = toY;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(300);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Once dismiss has nulled activity, pending frames stop moving the window.
                        if (activity != null) {
                            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
                            params.x = (int) (fromXFinal + (toXFinal - fromXFinal) * ((Float) animation
                                    .getAnimatedValue()));
                            params.y = (int) (fromYFinal + (toYFinal - fromYFinal) * ((Float) animation
                                    .getAnimatedValue()));
                            activity.getWindowManager()
                                    .updateViewLayout(view,
                                            params);
                            view.setTag(null);
                        }
                    }
                });

        valueAnimator.start();
        videoRender.setTag(valueAnimator);
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, VideoActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing VideoActivity in the task and hands it
        // the intent, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
