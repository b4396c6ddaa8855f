/*
 * Shares content through the Umeng ShareAction API. share builds a media object from the given
 * strings, which is a web link when there is a target URL, otherwise an image, otherwise nothing.
 * It attaches that object and the description text, sets the platform, and adapts UMShareListener
 * events to the ShareCallback interface before it starts the share. shareByPlatform first turns an
 * integer code into a SHARE_MEDIA value.
 */
package com.lorrevo.mobile.business;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class WSShare {

    /**
     * Umeng's onResult is delivered as onComplete; the other three methods map by name.
     */
    public interface ShareCallback {

        void onStart();

        void onError(Throwable t);

        void onComplete();

        void onCancel();
    }

    /**
     * 分享
     *
     * @param activity   activity
     * @param media      目标应用
     * @param title      标题
     * @param desp       描述
     * @param imgUrl     图标地址
     * @param targetUrl  目标地址
     * @param callback   分享回调
     */
    public static void share(final Activity activity, SHARE_MEDIA media,
                             String title, String desp, String imgUrl, String targetUrl, final ShareCallback callback) {
        // The description is always attached as the share text, whatever media object is built.
        com.umeng.socialize.ShareAction shareAction = new ShareAction(activity).withText(desp);
        BaseMediaObject mediaObject = buildMediaObject(activity, title, desp, imgUrl, targetUrl);
        // A null media object fails both instanceof checks, so the share then carries text only.
        if(mediaObject instanceof com.umeng.socialize.media.UMWeb) {
            shareAction.withMedia((UMWeb) mediaObject);
        } else if(mediaObject instanceof UMImage) {
            shareAction.withMedia((UMImage)mediaObject);
        }
        shareAction.setPlatform(media);
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable t) {
                if (callback != null) {
                    callback.onError(t);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        // Only starts the share; the callback methods are invoked later by the library.
        shareAction.share();
    }

    /**
     * 按平台编号分享
     *
     * @param activity  activity
     * @param platform  平台编号，未知编号按微信处理
     * @param title     标题
     * @param desp      描述
     * @param imgUrl    图标url或者file
     * @param targetUrl 目标url
     * @param callback  分享回调
     */
    public static void shareByPlatform(Activity activity, int platform,
                                       final String title, final String desp,
                                       final String imgUrl, String targetUrl, final ShareCallback callback) {
        SHARE_MEDIA media = mediaFromCode(platform);
        share(activity, media, title, desp, imgUrl, targetUrl, callback);
    }

    /**
     * Code 1 gives WEIXIN, 2 WEIXIN_CIRCLE, 3 QQ, 4 QZONE and 5 SINA; any other code, such as 0 or
     * 9, falls back to WEIXIN.
     */
    private static SHARE_MEDIA mediaFromCode(int platform) {
        SHARE_MEDIA media;
        switch (platform) {
            case 1: media = SHARE_MEDIA.WEIXIN; break;
            case 2: media = SHARE_MEDIA.WEIXIN_CIRCLE; break;
            case 3: media = SHARE_MEDIA.QQ; break;
            case 4: media = SHARE_MEDIA.QZONE; break;
            case 5: media = SHARE_MEDIA.SINA; break;
            default: media = SHARE_MEDIA.WEIXIN; break;
        }
        return media;
    }

    /**
     * 构建媒体对象
     *
     * @param context  context
     * @param title    标题
     * @param desp     描述
     * @param imgUrl   图标url
     * @param targetUrl 目标url
     * @return 媒体对象
     */
    private static BaseMediaObject buildMediaObject(Context context,
                                                  final String title, final String desp,
                                                  final String imgUrl, String targetUrl) {
        BaseMediaObject mediaObject = null;
        // The target URL takes precedence: with both a target URL and an image, the image becomes
        // the web link's thumbnail.
        if (!TextUtils.isEmpty(targetUrl)) {
            mediaObject = new com.umeng.socialize.media.UMWeb(targetUrl);
            ((UMWeb) mediaObject).setTitle(title);
            ((UMWeb) mediaObject).setDescription(desp);
            ((UMWeb) mediaObject).setDescription(desp);
            if (!TextUtils.isEmpty(imgUrl)) {
                // The UMImage(Context, String) constructor takes the string as an image URL,
                // whatever its prefix.
                UMImage image = new UMImage(context, imgUrl);
                ((UMWeb) mediaObject).setThumb(image);
            }
        } else if (!TextUtils.isEmpty(imgUrl)){
            // The "http" prefix matches https as well; any other string is opened as a local file
            // path.
            if (imgUrl.startsWith("http")) {
                mediaObject = new UMImage(context, imgUrl);
            } else {
                mediaObject = new UMImage(context, new File(imgUrl));
            }
            ((UMImage)mediaObject).setTitle(title);
            ((UMImage)mediaObject).setDescription(desp);
            ((UMImage) mediaObject).setDescription(desp);
        }
        // Null when both targetUrl and imgUrl are empty.
        return mediaObject;
    }

}
