/*
 * Shows a bottom-anchored share popup with two WeChat buttons and buttons for QQ, Qzone and Weibo.
 * Each tap is routed to the Umeng ShareAction API, to WSShare or to ShareImgComposite, depending
 * on an integer share type. An instance must be prepared in order: setup stores the activity and
 * type, setExtraParams is optional, setShareData stores the payload and builds the callback and
 * thumbnail, initDialog inflates the view and creates the PopupWindow, and only then does
 * showPopup display anything. The stored activity is shared state that both listeners and every
 * share branch read. Static helpers check for installed apps, run staggered fades and send text
 * directly to one platform.
 */
package com.lorrevo.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilelia.lib.utils.AndroidUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.WSShare;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.internal.SimpleImageLoadingListener;

import java.io.File;
import java.util.List;

/**
 * 分享的工具辅助类
 */
@Deprecated
public class ShareUtils {
    private final static String pdCodeSuffix = "/pd_code.jpg";
    /**
     * Chooses the branch taken in clickListener. Values 1 to 5 are handled; with any other value a
     * platform button only dismisses the popup. The value 5 also stops setShareData from building
     * a thumbnail.
     */
    int shareType;
    /**
     * Filled by setExtraParams. shareWithQrCode receives this as its poster argument when a type-2
     * share goes to the second WeChat button.
     */
    String miniPath;
    /**
     * Names the cached jpg that shareWithQrCode looks for. It is also passed to ShareImgComposite
     * for every type-5 share.
     */
    String qrFileName;
    /**
     * Filled by setExtraParams and passed to shareWithQrCode as its detail argument.
     */
    String miniUserName;
    String url;
    String title;
    String content;
    String imageUrl;
    /**
     * Stays null until setShareData runs. Every WSShare and ShareImgComposite branch passes it on.
     */
    WSShare.ShareCallback shareCallback;
    /**
     * Stays null when the image URL is empty or the type is 5. Only the Weibo branches check it
     * for null before use.
     */
    UMImage thumbnail;
    /**
     * Created only by initDialog. While it is null, showPopup and dismissPopup do nothing.
     */
    private PopupWindow popupWindow;

    /**
     * Set by setup through a cast, so passing a Context that is not an Activity throws
     * ClassCastException there. Both listeners read it, so setup must come before any click.
     */
    Activity activity;

    private ImageView cancelButton;
    private TextView wechatButton;
    private TextView wechatFriendButton;
    private TextView qqButton;
    private TextView qzoneButton;
    private TextView sinaButton;


    /**
     * Walks the whole installed-package list, looking for an exact package-name match. Returns
     * false if the list is null or has no match.
     */
    public static boolean isWeixinInstalled(Context context) {
        List<PackageInfo> mPackageInfo = context.getPackageManager().getInstalledPackages(0);
        if (mPackageInfo != null) {
            for (int i = 0; i < mPackageInfo.size(); i++) {
                if (mPackageInfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断 qq 是否可用
     */
    public static boolean isQqInstalled(Context context) {
        // Uses the same linear scan as isWeixinInstalled, with the QQ package name. Both the QQ
        // and the Qzone buttons rely on it.
        List<PackageInfo> mPackageInfo = context.getPackageManager().getInstalledPackages(0);
        if (mPackageInfo != null) {
            for (int i = 0; i < mPackageInfo.size(); i++) {
                if (mPackageInfo.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same scan with the Weibo package name. Only the Weibo button is gated on it.
     */
    public static boolean isWeiboInstalled(Context context) {
        List<PackageInfo> mPackageInfo = context.getPackageManager().getInstalledPackages(0);
        if (mPackageInfo != null) {
            for (int i = 0; i < mPackageInfo.size(); i++) {
                if (mPackageInfo.get(i).packageName.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * All five fades start at once but run for 200, 400, 600, 800 and 1000 ms. The buttons
     * therefore reach full opacity in argument order. The sina button comes before the qzone
     * button in this order, unlike in the layout lookups.
     */
    public static void startFadeInAnimation(TextView wechatButton, TextView wechatFriendButton, TextView qqButton, TextView sinaButton, TextView qzoneButton) {
        AlphaAnimation mAlpha1 = new AlphaAnimation(0.0f, 1.0f);
        mAlpha1.setDuration(200);
        wechatButton.startAnimation(mAlpha1);

        AlphaAnimation mAlpha2 = new AlphaAnimation(0.0f, 1.0f);
        mAlpha2.setDuration(400);
        wechatFriendButton.startAnimation(mAlpha2);

        AlphaAnimation mAlpha3 = new AlphaAnimation(0.0f, 1.0f);
        mAlpha3.setDuration(600);
        qqButton.startAnimation(mAlpha3);

        AlphaAnimation mAlpha4 = new AlphaAnimation(0.0f, 1.0f);
        mAlpha4.setDuration(800);
        sinaButton.startAnimation(mAlpha4);

        AlphaAnimation mAlpha5 = new AlphaAnimation(0.0f, 1.0f);
        mAlpha5.setDuration(1000);
        qzoneButton.startAnimation(mAlpha5);

    }

    /**
     * Reverses the fade-in: durations shrink from 250 ms down to 50 ms, so qzone vanishes first
     * and wechat last. setFillAfter keeps each button transparent after its fade ends, so none
     * flashes back before the window closes.
     */
    public static void startFadeOutAnimation(TextView wechatButton, TextView wechatFriendButton, TextView qqButton, TextView sinaButton, TextView qzoneButton, final PopupWindow mPopWindow) {
        AlphaAnimation premAlpha1 = new AlphaAnimation(1.0f, 0.0f);
        premAlpha1.setDuration(250);
        premAlpha1.setFillAfter(true);
        wechatButton.startAnimation(premAlpha1);

        AlphaAnimation premAlpha2 = new AlphaAnimation(1.0f, 0.0f);
        premAlpha2.setDuration(200);
        premAlpha2.setFillAfter(true);
        wechatFriendButton.startAnimation(premAlpha2);

        AlphaAnimation premAlpha3 = new AlphaAnimation(1.0f, 0.0f);
        premAlpha3.setDuration(150);
        premAlpha3.setFillAfter(true);
        qqButton.startAnimation(premAlpha3);

        AlphaAnimation premAlpha4 = new AlphaAnimation(1.0f, 0.0f);
        premAlpha4.setDuration(100);
        premAlpha4.setFillAfter(true);
        sinaButton.startAnimation(premAlpha4);

        AlphaAnimation premAlpha5 = new AlphaAnimation(1.0f, 0.0f);
        premAlpha5.setDuration(50);
        premAlpha5.setFillAfter(true);
        qzoneButton.startAnimation(premAlpha5);

        // the popup is dismissed once the longest fade-out has finished
        premAlpha1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPopWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Receives results from every direct ShareAction call and is also passed to ShareImgComposite.
     * Each toast puts the platform enum's text in front of a resource message; for example, a
     * successful QQ share shows "QQ" followed by the share_success string. A result for
     * WEIXIN_FAVORITE uses store_success instead. Start and cancel are silent.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                ToastUtils.showToast(activity, share_media + activity.getResources().getString(R.string.store_success));
            } else {
                ToastUtils.showToast(activity, share_media + activity.getResources().getString(R.string.share_success));
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast(activity, share_media + activity.getResources().getString(R.string.share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Static, so it needs no setup. HTML in the content is reduced to plain text with
     * Html.fromHtml, and an empty title is replaced by a fixed default. Only for SINA is the text
     * shortened, and detail is merged into it. The callback shows resource toasts for error,
     * completion and cancel.
     */
    public static void shareToPlatform(Activity context, String defaultTitle, String defaultContent, String url, String detail, SHARE_MEDIA media) {
        String shareContent = "";
        if (!TextUtils.isEmpty(defaultContent)) {
            Spanned spanContent = Html.fromHtml(defaultContent);
            shareContent = spanContent.toString();
        }

        if (TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = "示例商城全球，带你发现全球示例商城好货！";
        }

        String tempDetail = detail;
        String defaultHeadContent = shareContent;
        // Worked case: 30 characters of content and a detail "D" give the first 20 characters plus
        // "..." plus "D", and tempDetail becomes "", so the detail is not sent twice. With content
        // of 20 characters or fewer, nothing changes and detail is passed separately.
        if (media == SHARE_MEDIA.SINA) {
            if (shareContent.length() > 20) {
                shareContent = shareContent.substring(0, 20);
                defaultHeadContent = shareContent + "...";
                if (!TextUtils.isEmpty(detail)) {
                    defaultHeadContent += detail;
                    tempDetail = "";
                }
            }

        }

        WSShare.share(context, media, defaultTitle, defaultHeadContent,
                url, tempDetail, new WSShare.ShareCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(context, R.string.share_fail);

                    }

                    @Override
                    public void onComplete() {
                        ToastUtils.showToast(context, R.string.share_success);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showToast(context, R.string.share_cancle);
                    }
                });

    }

    /**
     * Must run first, because setShareData, initDialog and both listeners read activity and
     * shareType.
     */
    public void setup(Context mContext, int type) {
        this.activity = (Activity) mContext;
        this.shareType = type;
    }

    public void setExtraParams(String miniPath, String qrFileName, String miniUserName) {
        this.miniPath = miniPath;
        this.qrFileName = qrFileName;
        this.miniUserName = miniUserName;
    }

    /**
     * Each call replaces the callback. The thumbnail is assigned only when the image URL is
     * non-empty, so a later call with an empty URL keeps the previous thumbnail.
     */
    public void setShareData(String imageUrl, String shareUrl, String title, String content) {
        this.url = shareUrl;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        shareCallback = new WSShare.ShareCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.share_fail));

            }

            @Override
            public void onComplete() {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.share_success));

            }

            @Override
            public void onCancel() {
                // Chooses the toast by checking through AndroidUtil whether the WeChat package
                // exists: share_cancle if it does, weianzhuang if it does not.
                if (AndroidUtil.checkApkExist(activity, "com.tencent.mm")) {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.share_cancle));
                } else {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.weianzhuang));
                }
            }
        };
        // Reads shareType, so setup must come first. Otherwise the type is still 0 and a thumbnail
        // would be built even for a type-5 share.
        if (Utils.isNotEmpty(this.imageUrl) && shareType != 5) {
            thumbnail = new UMImage(activity, this.imageUrl);
        }

    }

    /**
     * Does nothing when setup has not supplied an activity. The inflater comes from mContext, not
     * from the stored activity. A tap on the popup's background view dismisses it.
     */
    public void initDialog(Context mContext) {
        if (activity != null) {

            View contentView = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_share_new, null);
            contentView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
            cancelButton = (ImageView) contentView.findViewById(R.id.img_cancle);
            wechatButton = (TextView) contentView.findViewById(R.id.share_wechat1);
            wechatFriendButton = (TextView) contentView.findViewById(R.id.share_wechat_friend);
            qqButton = (TextView) contentView.findViewById(R.id.share_qq);
            qzoneButton = (TextView) contentView.findViewById(R.id.share_qzone);
            sinaButton = (TextView) contentView.findViewById(R.id.share_sina);
            cancelButton.setOnClickListener(clickListener);
            wechatButton.setOnClickListener(clickListener);
            wechatFriendButton.setOnClickListener(clickListener);
            qqButton.setOnClickListener(clickListener);
            qzoneButton.setOnClickListener(clickListener);
            sinaButton.setOnClickListener(clickListener);

            // The fade-in starts when the dialog is built, not when showPopup later displays it.
            startFadeInAnimation(wechatButton, wechatFriendButton, qqButton, sinaButton, qzoneButton);
            // The popup spans the full width and wraps its content in height.
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
        }

    }

    /**
     * Dispatches first on the clicked view id and then on shareType. Each platform branch first
     * checks that its app is installed and shows a toast if not. Type-5 shares go through
     * ShareImgComposite with index 1 to 5, matching the wechat, friend, qq, qzone and sina buttons
     * in that order.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_cancle:
                    dismissPopup();
                    break;
                case R.id.share_wechat1:
                    // On this button, platform code 1 goes to WSShare.shareByPlatform, while the
                    // friend button uses 2. Type 4 instead calls WSShare.share with
                    // SHARE_MEDIA.WEIXIN.
                    if (isWeixinInstalled(activity)) {

                        if (shareType == 1) {
                            // Type 1 uses the share_name string as the heading and the stored
                            // title as the text.
                            WSShare.shareByPlatform(activity, 1, activity.getString(R.string.share_name),
                                    title, imageUrl, url, shareCallback);
                        }
                        if (shareType == 2) {
                            WSShare.shareByPlatform(activity, 1, title,
                                    content, imageUrl, url, shareCallback);
                        }
                        if (shareType == 3) {
                            // Type 3 ignores the stored url and title and uses only the download
                            // string resources.
                            WSShare.shareByPlatform(activity, 1, activity.getString(R.string.introduce_download),
                                    imageUrl, activity.getString(R.string.download_title),
                                    activity.getString(R.string.download_url), shareCallback);
                        }
                        if (shareType == 4) {
                            WSShare.share(activity, SHARE_MEDIA.WEIXIN, title, content, imageUrl, url, shareCallback);
                        }
                        if (shareType == 5) {
                            ShareImgComposite.shareImage(imageUrl, qrFileName, content, title, activity, shareCallback, 1, shareListener,thumbnail);
                        }
                    } else {
                        ToastUtils.showToast(activity, activity.getString(R.string.share_no_wx));
                    }

                    break;
                case R.id.share_wechat_friend:
                    if (isWeixinInstalled(activity)) {
                        if (shareType == 1) {
                            WSShare.shareByPlatform(activity, 2, title, "", imageUrl, url, shareCallback);
                        }
                        if (shareType == 2) {
                            // A type-2 share to this button goes through shareWithQrCode, which
                            // composes a card image with a QR code instead of sending a link.
                            shareWithQrCode(imageUrl, title, content, miniPath, miniUserName);
                        }
                        if (shareType == 3) {
                            WSShare.shareByPlatform(activity, 2, activity.getString(R.string.download_title),
                                    "", imageUrl, activity.getString(R.string.download_url), shareCallback);
                        }
                        if (shareType == 4) {
                            WSShare.shareByPlatform(activity, 2, title, content, imageUrl, url, shareCallback);
                        }
                        if (shareType == 5) {
                            ShareImgComposite.shareImage(imageUrl, qrFileName, content, title, activity, shareCallback, 2, shareListener,thumbnail);
                        }
                    } else {
                        ToastUtils.showToast(activity, activity.getString(R.string.share_no_wx));

                    }
                    break;
                case R.id.share_qq:
                    // Both the QQ and the Qzone buttons require the QQ package.
                    if (isQqInstalled(activity)) {
                        if (shareType == 1) {
                            // Builds a Umeng web card with the stored url, a heading from the
                            // share_name string and the title as description. The thumbnail may be
                            // null here.
                            UMWeb web = new UMWeb(url);
                            web.setThumb(thumbnail);
                            web.setDescription(title);
                            web.setDescription(title);
                            web.setTitle(activity.getString(R.string.share_name));
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).
                                    setCallback(shareListener).share();

                        }
                        if (shareType == 2) {
                            UMWeb web = new UMWeb(url);
                            web.setThumb(thumbnail);
                            web.setTitle(title);
                            web.setDescription(content);
                            web.setDescription(content);
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).
                                setCallback(shareListener).share();
                        }
                        if (shareType == 3) {
                            // Type 3 shares the download URL resource, with its title and
                            // description also taken from string resources.
                            UMWeb web = new UMWeb(activity.getString(R.string.download_url));
                            web.setThumb(thumbnail);
                            web.setDescription(activity.getString(R.string.download_title));
                            web.setDescription(web.getDescription());
                            web.setTitle(activity.getString(R.string.introduce_download));
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).
                                setCallback(shareListener).share();
                        }
                        if (shareType == 4) {
                            UMWeb web = new UMWeb(url);
                            web.setTitle(title);
                            web.setDescription(content);
                            web.setDescription(content);
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(thumbnail).
                                setCallback(shareListener).share();
                        }
                        if (shareType == 5) {
                            ShareImgComposite.shareImage(imageUrl, qrFileName, content, title, activity, shareCallback, 3,
                                    shareListener,thumbnail);
                        }
                    } else {
                        ToastUtils.showToast(activity, activity.getString(R.string.share_no_qq));

                    }
                    break;
                case R.id.share_qzone:
                    // Qzone has no package of its own to check, so the QQ check stands in for it.
                    if (isQqInstalled(activity)) {
                        if (shareType == 1) {
                            // Type 1 sends the url and thumbnail to Qzone with no title or
                            // description set.
                            UMWeb web = new UMWeb(url);
                            web.setThumb(thumbnail);
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).
                                    setCallback(shareListener).share();
                        }
                        if (shareType == 2) {
                            UMWeb web = new UMWeb(url);
                            web.setThumb(thumbnail);
                            web.setTitle(title);
                            web.setDescription(content);
                            web.setDescription(content);
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).
                                setCallback(shareListener).share();
                        }
                        if (shareType == 3) {
                            UMWeb web = new UMWeb(activity.getString(R.string.download_url));
                            web.setTitle(activity.getString(R.string.download_title));
                            web.setThumb(thumbnail);
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).
                                setCallback(shareListener).share();
                        }
                        if (shareType == 4) {
                            UMWeb web = new UMWeb(url);
                            web.setThumb(thumbnail);
                            web.setTitle(title);
                            web.setDescription(content);
                            web.setDescription(web.getDescription());
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).
                                setCallback(shareListener).share();
                        }
                        if (shareType == 5) {
                            ShareImgComposite.shareImage(imageUrl, qrFileName, content, title, activity, shareCallback, 4,
                                    shareListener,thumbnail);
                        }
                    } else {
                        ToastUtils.showToast(activity, activity.getString(R.string.share_no_qq));

                    }

                    break;
                case R.id.share_sina:
                    if (isWeiboInstalled(activity)) {
                        if (shareType == 1) {
                            // Builds one text from the share_sina_title string, the title, "}：",
                            // the url, the app download string, the download URL and a fixed
                            // mention.
                            String shareContent = activity.getString(R.string.share_sina_title) + title + "}：" + url +
                                    activity.getString(R.string.share_app_download)
                                    + activity.getString(R.string.download_url) + "  @示例商城官方";
                            ShareAction mShareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(thumbnail);

                            // With a thumbnail, the same text is also set as the image description
                            // and the image is attached. Without one, the share is text only.
                            if (thumbnail != null) {
                                thumbnail.setDescription(shareContent);
                                mShareAction.withMedia(thumbnail);
                                mShareAction.withText(shareContent);
                            } else {
                                mShareAction.withText(shareContent);
                            }
                            mShareAction.setCallback(shareListener).share();
                        }
                        if (shareType == 2) {
                            // The share_sina_detail_content resource is formatted with the content
                            // and the url as its two arguments.
                            String shareContent = activity.getString(R.string.share_sina_detail_content, content, url);
                            ShareAction mShareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA);
                            if (thumbnail != null) {
                                thumbnail.setDescription(shareContent);
                                mShareAction.withMedia(thumbnail);
                                mShareAction.withText(shareContent);
                            } else {
                                mShareAction.withText(shareContent);
                            }
                            mShareAction.setCallback(shareListener).share();
                        }
                        if (shareType == 3) {
                            // Type 3 sends a fixed download promotion with no data from
                            // setShareData apart from the optional thumbnail.
                            String shareContent = activity.getString(R.string.share_sina_download)
                                    + activity.getString(R.string.download_url) + " @示例商城官方";
                            ShareAction mShareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA);
                            if (thumbnail != null) {
                                thumbnail.setDescription(shareContent);
                                mShareAction.withMedia(thumbnail);
                                mShareAction.withText(shareContent);
                            } else {
                                mShareAction.withText(shareContent);
                            }
                            mShareAction.setCallback(shareListener).share();

                        }
                        if (shareType == 4) {
                            UMWeb web = new UMWeb(url);
                            web.setTitle(title);
                            web.setDescription(content);
                            web.setThumb(thumbnail);
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(thumbnail).
                                setCallback(shareListener).share();
                        }
                        if (shareType == 5) {
                            ShareImgComposite.shareImage(imageUrl, qrFileName, content, title, activity, shareCallback, 5,
                                    shareListener,thumbnail);
                        }
                    } else{
                        ToastUtils.showToast(activity, activity.getString(R.string.share_no_wb));

                    }
                    break;

                default:
                    break;
            }
            // Runs after every branch, including taps on the cancel image and unknown ids. The
            // popup therefore starts closing whether a share was started or a toast was shown.
            dismissPopup();
        }
    };

    /**
     * Shows nothing until initDialog has created the window, and a repeat call while it is showing
     * is ignored. The popup is anchored at the bottom centre of root's window with zero offset.
     */
    public void showPopup(View root) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Returns true only when a fade-out was started; the window actually closes when the wechat
     * button's fade ends. Returns false when the popup was never built, setup was skipped, the
     * activity is finishing or the popup is already hidden.
     */
    public boolean dismissPopup() {
        if (popupWindow != null && activity != null) {
            if (!activity.isFinishing() && popupWindow.isShowing()) {
                startFadeOutAnimation(wechatButton, wechatFriendButton, qqButton, sinaButton, qzoneButton, popupWindow);
                return true;
            }
        }
        return false;
    }


    /**
     * The QR code encodes the stored url, not any parameter. If the cached file exists, it is
     * shared directly, with no recompositing. If it does not, the image is loaded, composed into a
     * card, saved and then shared, and that share's callback handles no outcome. The try only
     * covers code that runs before this method returns.
     */
    public void shareWithQrCode(String imageUrl, final String title, final String content, final String poster, final String detail) {
        try {
            // The cache path is the "/launch" directory plus qrFileName plus ".jpg", so two shares
            // with the same qrFileName reuse one file.
            final String filePath = ImageUtils.getDirectory(activity, "/launch")
                    + "/" + this.qrFileName + ".jpg";
            // Built before the cache check because both paths require a non-null QR bitmap before
            // they share.
            final Bitmap qrCode = BitmapUtil.createQrCode(url);
            File file = new File(filePath);

            if (file.exists()) {
                // The cached file is shared only if it can be read back as an image and the QR
                // bitmap exists. Otherwise a failure toast is shown and nothing is shared.
                if (Utils.isNotNull(ImageUtils.readImageFile(filePath))
                        && Utils.isNotNull(qrCode)) {
                    WSShare.shareByPlatform(activity, 2, title, content, filePath, url, shareCallback);
                } else {
                    ToastUtils.showToast(activity, "生成二维码失败");
                }
            } else {

                QcsImageLoader.getInstance().loadImage(imageUrl, 1, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (Utils.isNotNull(loadedImage) && Utils.isNotNull(qrCode)) {
                            // Composes the card from the loaded image, the QR bitmap, title,
                            // content, poster and detail. Nothing happens if either bitmap is
                            // null.
                            Bitmap shareBitmap = ShareImgComposite.composePriceCard(loadedImage, qrCode, title, content, poster, activity, detail);
                            // Saving to filePath makes later calls with the same qrFileName take
                            // the cached branch.
                            ImageUtils.saveBitmap(shareBitmap, filePath);
                            WSShare.shareByPlatform(activity, 2, title, content, filePath, url, new WSShare.ShareCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                        }
                    }
                });
            }
        } catch (Exception e) {
            // Logs only the exception message, then shows a generic failure toast.
            LogUtils.logError(getClass(), e.getMessage());
            ToastUtils.showToast(activity, "分享失败");
        }
    }

}
