/*
 * Shares a link with a title and an image through the brilelia share library to WeChat, WeChat
 * Moments or Weibo. share first resolves the image: a remote URL is downloaded, saved to a fixed
 * local file, and that path is used instead. shareWithUtm then removes any fragment, appends a
 * per-platform utm_medium parameter, re-encodes Weibo query values and puts the fragment back.
 * shareToPlatform maps the Type to a library Platform, builds the ShareContent and forwards the
 * library's callbacks to an optional ShareResult. QQ has no mapping, so a QQ share does nothing
 * and fires no callback.
 */
package com.lorbefen.mall.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.share.constant.Platform;
import com.brilelia.lib.share.factory.PlatformFactory;
import com.brilelia.lib.share.listener.OnShareListener;
import com.brilelia.lib.share.model.ShareContent;
import com.lorbefen.mall.utils.BitmapUtil;
import com.lorbefen.mall.utils.URLEncodedUtils;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareService {

    public static void share(final Context context, final Type shareType, final String shareTitle, final String shareBody, final String sharePath, String shareImagePath, final ShareResult result) {
        if (!TextUtils.isEmpty(shareImagePath)) {
            String regex = "https?://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(shareImagePath);
            if (matcher.find()) {
                MKImage.getInstance().getImage(shareImagePath, MKImage.ImageSize.SIZE_560, new MKImage.ImageResultListener() {
                    @Override
                    public void getBitmap(Bitmap b) {
                        // Every remote-image share overwrites the same file at quality 100, and
                        // sharing continues only from inside this callback.
                        BitmapUtil.saveBitmap(b, "/sdcard/vecn/share/", "share.jpg", 100);
                        shareWithUtm(context, shareType, shareTitle, shareBody, sharePath, "/sdcard/vecn/share/share.jpg", result);
                    }
                });
            } else {
                // A string with no URL in it is passed on unchanged as the image path.
                shareWithUtm(context, shareType, shareTitle, shareBody, sharePath, shareImagePath, result);
            }
        } else {

            shareWithUtm(context, shareType, shareTitle, shareBody, sharePath, shareImagePath, result);
        }

    }

    static void shareWithUtm(Context context, Type shareType, String shareTitle, String shareBody, String sharePath, String shareImagePath, ShareResult result) {
        if (shareBody == null) {
            shareBody = "";
        }
        String uri = "";
        if (shareBody.contains("#")) {
            int index = shareBody.indexOf("#");
            uri = shareBody.substring(index);
            shareBody = shareBody.substring(0, shareBody.indexOf("#"));
        }

        switch (shareType) {
            case WEIXIN:
                String path1 = shareBody.contains("?") ? shareBody + "&utm_medium=weixin" : shareBody + "?&utm_medium=weixin";
                shareToPlatform(context, shareType, shareTitle, path1 + uri, sharePath, shareImagePath, result, false);
                break;
            case WXMOMENT:
                String path4 = shareBody.contains("?") ? shareBody + "&utm_medium=pengyouquan" : shareBody + "?&utm_medium=pengyouquan";
                shareToPlatform(context, shareType, shareTitle, path4 + uri, sharePath, shareImagePath, result, false);
                break;
            case SINA:
                String path3 = "";
                if (shareBody.contains("?")) {
                    path3 = shareBody + "&utm_medium=weibo";
                } else {
                    // Weibo uses ?utm_medium with no extra &, unlike the WeChat branches.
                    path3 = shareBody + "?utm_medium=weibo";
                }
                Uri u = Uri.parse(path3);
                // newPath keeps everything up to and including the first ?.
                String newPath = path3.substring(0, path3.indexOf("?") + 1);

                // re-encode every query value
                for (String key : u.getQueryParameterNames()) {
                    // Android's getQueryParameter returns the decoded first value, so a repeated
                    // key keeps only its first value.
                    String value = u.getQueryParameter(key);
                    value = URLEncodedUtils.encode(value, Charset.forName("UTF-8"), URLEncodedUtils.SAFE_CHARS, false);
                    newPath = newPath + key + "=" + value + "&";
                }
                newPath = newPath.substring(0, newPath.length() - 1) + uri;


                shareToPlatform(context, shareType, shareTitle, newPath, sharePath, shareImagePath, result, false);
                break;

        }
    }


    public static void shareToPlatform(Context context, Type shareType, String shareTitle, String shareBody, String sharePath, String shareImagePath, final ShareResult result, boolean onlyImage) {
        // Adapts the library's listener to ShareResult, skipping each callback when result is
        // null.
        OnShareListener shareListenerPay = new OnShareListener() {
            @Override
            public void onSuccess() {

                if (result != null) {
                    result.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                if (result != null) {
                    result.onCancel();
                }
            }

            @Override
            public void onFailed() {
                if (result != null) {
                    result.onFailed();
                }
            }
        };

        Platform shareplatform = null;
        switch (shareType) {
            case WEIXIN:
                shareplatform = Platform.WE_CHAT;
                break;
            case WXMOMENT:
                shareplatform = Platform.WE_CHAT_TIME_LINE;
                break;
            case SINA:
                shareplatform = Platform.SINA;
                break;

        }
        // A null platform, which is the QQ case, returns without sharing or calling result.
        if (shareplatform != null) {
            // Calls from shareWithUtm always pass onlyImage false. Only direct callers reach the
            // type 2, image-only branches, and Weibo with onlyImage still takes the last branch.
            if (shareplatform == Platform.WE_CHAT && onlyImage) {
                PlatformFactory.createShare(context, shareplatform).share(
                        new ShareContent.Builder()
                                .type(2)
                                .imageUrl(shareImagePath)
                                .title(sharePath)
                                .text(shareTitle)
                                .build(), shareListenerPay);
            } else if (shareplatform == Platform.WE_CHAT_TIME_LINE && onlyImage) {
                PlatformFactory.createShare(context, shareplatform).share(
                        new ShareContent.Builder()
                                .type(2)
                                .imageUrl(shareImagePath)
                                .title(sharePath)
                                .text(shareTitle)
                                .build(), shareListenerPay);
            } else {
                // sharePath is passed as the title and shareTitle as the text, while shareBody
                // becomes the link.
                PlatformFactory.createShare(context, shareplatform).share(
                        new ShareContent.Builder()
                                .type(5)
                                .url(shareBody)
                                .imageUrl(shareImagePath)
                                .title(sharePath)
                                .text(shareTitle)
                                .build(), shareListenerPay);
            }
        }
    }


    /**
     * QQ is matched by neither switch.
     */
    public enum Type {
        QQ, WEIXIN, SINA, WXMOMENT
    }

    public interface ShareResult {

        void onSuccess();

        void onCancel();

        void onFailed();
    }


}
