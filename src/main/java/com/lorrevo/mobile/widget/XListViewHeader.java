/*
 * Builds the pull-down header of a list: a container that starts at zero height and is stretched
 * by the caller through setVisiableHeight. setState moves it between normal, ready and refreshing,
 * playing scale animations on a circle image and a rotation on a second image. The animation
 * callbacks in this same object swap the circle for a white rotate image as each animation starts
 * or ends. The header also shows a daily ad image taken from the application-wide item and
 * forwards clicks on the ad, share, download and rotate images to one optional listener.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.data.bean.op.OperationPositionResponse;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.Utils;

public class XListViewHeader extends LinearLayout implements View.OnClickListener, Animation.AnimationListener {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
    View contentView;
    private LinearLayout headerView;

    public View circleImage;
    private View rotateImage, rotateImageWhite;
    public ImageView dailyAdImage;

    public interface OnPullDownDailyListener {
        void onShareClick();

        void onDownloadClick();

        void onDailyAdLoaded();

        void onRotateImageClick();

        void onDailyAdClick();
    }

    private OnPullDownDailyListener listener;
    /**
     * Last state applied by setState; starts at normal and decides which transition animation
     * plays next.
     */
    private int currentState = STATE_NORMAL;
    private Animation rotateAnimation;
    private Animation scaleUpAnimation;
    private Animation scaleDownAnimation;

    /**
     * Durations in milliseconds for one full spin and for each circle scale.
     */
    private final int rotateDuration = 1000;
    private final int scaleDuration = 180;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setOnPullDownDailyListener(OnPullDownDailyListener listener) {
        this.listener = listener;
    }

    public void loadDailyAd() {
        BaseApplication application = BaseApplication.getInstance();
        OperationPositionResponse.OperationPositionItemData data = application.dailyAdItem;
        // Only an item that exists and has a non-empty image URL is remembered and loaded into the
        // ad view; otherwise the default drawable is shown and any earlier remembered item is
        // kept.
        if (Utils.isNotNull(data) && Utils.isNotEmpty((CharSequence) data.getImage_url())) {
            operationItem = data;
            MKImage.getInstance().getImage(operationItem.getImage_url(), null, dailyAdImage);
        } else {
            dailyAdImage.setImageResource(R.drawable.loading_default_img);
        }
    }

    private OperationPositionResponse.OperationPositionItemData operationItem;

    private void initView(Context context) {
        // Zero height keeps the header collapsed until the caller sets a visible height; top
        // gravity keeps the content pinned to the top edge as the height grows.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(headerView, lp);
        setGravity(Gravity.TOP);

        contentView = findViewById(R.id.xlistview_header_content);
        circleImage = findViewById(R.id.pull_to_refresh_circle_image);

        rotateImage = findViewById(R.id.pull_to_refresh_rotate_image);
        rotateImage.setOnClickListener(this);
        rotateImageWhite = findViewById(R.id.pull_to_refresh_rotate_image_white);

        dailyAdImage = (ImageView) findViewById(R.id.daily_ad_image);
        dailyAdImage.setOnClickListener(this);
        // The ad image takes the full width and a height supplied by OpUtils instead of its layout
        // value.
        dailyAdImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, OpUtils.getDailyAdImageHeight()));

        findViewById(R.id.share_iv).setOnClickListener(this);
        findViewById(R.id.download_iv).setOnClickListener(this);

        // Spins a full turn around the view's centre; with the default repeat count of zero each
        // start plays one 1000 ms turn, and fill-after keeps the final frame.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(rotateDuration);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(this);

        // Grows the circle from nothing to full size around its centre in 180 ms; the down
        // animation below mirrors it, and both report to this object's listener callbacks.
        scaleUpAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUpAnimation.setDuration(scaleDuration);
        scaleUpAnimation.setFillAfter(true);
        scaleUpAnimation.setAnimationListener(this);

        scaleDownAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDownAnimation.setDuration(scaleDuration);
        scaleDownAnimation.setFillAfter(true);
        scaleDownAnimation.setAnimationListener(this);
    }

    public void setState(int state) {
        // Repeating the current state does nothing, so repeated calls with the same state do not
        // restart any animation.
        if (state == currentState) return;

        // Refreshing hides the circle and stops its animation; every other state makes it visible
        // before the transition animation runs.
        if (state == STATE_REFRESHING) {
            circleImage.clearAnimation();
            circleImage.setVisibility(View.INVISIBLE);
        } else {
            circleImage.setVisibility(View.VISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                // Leaving ready shrinks the circle away; leaving refreshing only drops any
                // leftover animation on the circle.
                if (currentState == STATE_READY) {
                    circleImage.startAnimation(scaleDownAnimation);
                }
                if (currentState == STATE_REFRESHING) {
                    circleImage.clearAnimation();
                }
                break;
            case STATE_READY:
                if (currentState != STATE_READY) {
                    circleImage.startAnimation(scaleUpAnimation);
                }
                break;
            case STATE_REFRESHING:
                // Only the rotate image spins while refreshing; the circle was hidden above.
                rotateImage.startAnimation(rotateAnimation);
                break;
        }

        currentState = state;
    }

    public void reset() {
        circleImage.clearAnimation();
        rotateImage.clearAnimation();

        circleImage.setVisibility(View.INVISIBLE);
        rotateImageWhite.setVisibility(View.INVISIBLE);
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped, e.g. setVisiableHeight(-15) sets the height to 0 and
        // collapses the header.
        if (height < 0) height = 0;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        layoutParams.height = height;
        headerView.setLayoutParams(layoutParams);
    }

    public int getVisiableHeight() {
        // Returns the height last set in the layout params, which starts at zero from initView,
        // not the measured height.
        return headerView.getLayoutParams().height;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Rotation start hides the white image, scale-up start replaces the circle with the white
        // image, and scale-down start hides the white image.
        if (animation == rotateAnimation) {
            rotateImageWhite.setVisibility(View.INVISIBLE);
        }

        if (animation == scaleUpAnimation) {
            circleImage.setVisibility(View.INVISIBLE);
            rotateImageWhite.setVisibility(View.VISIBLE);
        }

        if (animation == scaleDownAnimation) {
            rotateImageWhite.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the shrink finishes both images are hidden, leaving nothing in the circle's place
        // until the next state change.
        if (animation == scaleDownAnimation) {
            circleImage.setVisibility(View.INVISIBLE);
            rotateImageWhite.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pull_to_refresh_rotate_image:
                // A rotate-image click replays the spin itself even when no listener is set.
                rotateImage.startAnimation(rotateAnimation);
                // Each click is forwarded only when a listener has been set.
                if (Utils.isNotNull(listener)) {
                    listener.onRotateImageClick();
                }
                break;
            case R.id.daily_ad_image:
                if (Utils.isNotNull(listener)) {
                    listener.onDailyAdClick();
                }
                break;
            case R.id.share_iv:
                if (Utils.isNotNull(listener)) {
                    listener.onShareClick();
                }
                break;
            case R.id.download_iv:
                if (Utils.isNotNull(listener)) {
                    listener.onDownloadClick();
                }
                break;
        }
    }
}
