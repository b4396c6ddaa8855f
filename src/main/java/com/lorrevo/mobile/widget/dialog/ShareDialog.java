/*
 * Shows a full-screen share panel in a PopupWindow and reports which share target the user tapped.
 * The constructor inflates the layout and binds its views through ButterKnife. show opens the
 * popup at the bottom of a parent view and fades in the five share buttons one after another.
 * onClick, reached through the bound listeners, checks that the matching app is installed and then
 * tells the OnShareListener which SHARE_MEDIA was chosen or that the user cancelled; every handled
 * click closes the popup.
 */
package com.lorrevo.mobile.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.ShareUtils;
import com.lorrevo.mobile.utils.ToastUtils;

public class ShareDialog {

    /**
     * Receives the chosen platform, or onCancel when the close image or the background is tapped.
     */
    public interface OnShareListener {
        void onShare(SHARE_MEDIA shareMedia);

        void onCancel();
    }

    /**
     * Makes onCancel optional, so subclasses need to implement only onShare.
     */
    public static abstract class SimpleOnShareListener implements OnShareListener {
        @Override
        public void onCancel() {
        }
    }

    @BindView(R.id.share_wechat1)
    View wechatTv;
    @BindView(R.id.share_wechat_friend)
    View friendTv;
    @BindView(R.id.share_qq)
    View qqTv;
    @BindView(R.id.share_qzone)
    View zoneTv;
    @BindView(R.id.share_sina)
    View sineTv;
    @BindView(R.id.img_cancle)
            View cancelImg;

    /**
     * Root of the inflated layout; it serves both as the popup's content and as the source
     * ButterKnife binds against.
     */
    View wechatTvHolder;
    private PopupWindow popupWindow;
    private OnShareListener listener;
    private final Context context;

    public ShareDialog(Context context) {
        this(context, null);
    }

    public ShareDialog(Context context, OnShareListener listener) {
        this.context = context;
        this.listener = listener;
        initView();
    }

    /**
     * Replaces the listener; null silences all callbacks, since every call is null-checked.
     */
    public void setShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    private void initView() {
        // Inflated without a parent, so the layout params are set by hand below.
        wechatTvHolder = LayoutInflater.from(context).inflate(R.layout.dialog_share_new, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wechatTvHolder.setLayoutParams(params);
        // Fills the annotated fields and wires the click listeners; everything else assumes this
        // ran in the constructor.
        ButterKnife.bind(this, wechatTvHolder);
    }

    public void show(View parent) {
        // A popup that is already showing is left alone. Otherwise a new PopupWindow is made each
        // time, reusing the same content view.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new PopupWindow(wechatTvHolder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(false);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Only the five share buttons fade in; the close image appears at once.
            animateViews(wechatTv, friendTv, qqTv, zoneTv, sineTv);
        }
    }

    private void animateViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            // Durations grow by 200 ms per view, so the first fades in over 200 ms and the fifth
            // over 1000 ms, which staggers the reveal.
            animation.setDuration((i + 1) * 200);
            views[i].startAnimation(animation);
        }
    }

    @OnClick({R.id.share_wechat1, R.id.share_wechat_friend, R.id.share_qq, R.id.share_qzone, R.id.share_sina,
               R.id.img_cancle, R.id.root_relat})
    public void onClick(View v) {
        // The clicked view's context, which shadows the field, is used for the install checks and
        // the toasts.
        Context context = v.getContext();
        switch (v.getId()) {
            case R.id.share_wechat1:
            case R.id.share_wechat_friend:
                //微信
                if (ShareUtils.isWeixinInstalled(context)) {
                    if (listener != null) {
                        // Both buttons share this branch: the id picks WEIXIN for share_wechat1
                        // and WEIXIN_CIRCLE for the other.
                        listener.onShare((R.id.share_wechat1 == v.getId()) ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                } else {
                    // If the app is missing, the user gets a toast and no share callback, but the
                    // popup still closes below.
                    ToastUtils.showToast(context, context.getResources().getString(R.string.share_no_wx));
                }
                break;
            case R.id.share_qq:
            //QQ
            case R.id.share_qzone:
                //空间
                if (ShareUtils.isQqInstalled(context)) {
                    if (listener != null) {
                        // Both buttons share this branch: share_qq maps to QQ and share_qzone to
                        // QZONE.
                        listener.onShare((R.id.share_qq == v.getId()) ? SHARE_MEDIA.QQ : SHARE_MEDIA.QZONE);
                    }
                } else {
                    ToastUtils.showToast(context, context.getResources().getString(R.string.share_no_qq));
                }
                break;
            case R.id.share_sina:
                //微博
                if (ShareUtils.isWeiboInstalled(context)) {
                    if (listener != null) {
                        listener.onShare(SHARE_MEDIA.SINA);
                    }
                } else {
                    ToastUtils.showToast(context, context.getResources().getString(R.string.share_no_wb));
                }
                break;
            case R.id.img_cancle:
            case R.id.root_relat:
            // The close image, the root background and any unmatched id all count as a cancel.
            default:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
        // Runs after every branch, so any click routed here closes a showing popup, including
        // clicks on a missing-app path.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
