/*
 * Static helpers that set text or images on views while tolerating empty input: null or empty
 * strings become empty text, and an image load with a missing view or URL is skipped. The text
 * setters still throw NullPointerException for a null view, and the private constructor prevents
 * instances.
 */
package com.lorrevo.mobile.utils;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorrevo.log.Log;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.widget.ExpandableTextView;
import com.lorrevo.mobile.widget.WSImageView;

public class SafeAssigner {
    private static final String TAG = SafeAssigner.class.getSimpleName();

    private SafeAssigner() {

    }

    public static <T extends CharSequence> void setTextSafely(TextView tv, T text) {
        if (tv == null) {
            throw new NullPointerException("View should be instantiated first");
        }

        // TextUtils.isEmpty treats null and zero length alike, so both display as an empty string.
        tv.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /**
     * 将字符串解析成有样式的格式
     *
     * @param tv   （确保不为空）
     * @param text （有可能为空，空则设置tv上的内容为空字符串）
     */
    public static <T extends String> void setHtmlText(TextView tv, T text) {
        if (tv == null) {
            throw new NullPointerException("View should be instantiated first");
        }

        // fromHtml(...).toString() keeps only the decoded characters, so tags and entities are
        // resolved but no styling spans reach the TextView; surrounding whitespace is trimmed.
        String t = TextUtils.isEmpty(text) ? "" : Html.fromHtml(text).toString().trim();
        tv.setText(t);
    }

    /**
     * 将字符串解析成有样式的格式
     *
     * @param tv         （确保不为空）
     * @param text       （有可能为空，空则设置tv上的内容为空字符串）
     * @param needExpand 是否需要展开
     */
    public static <T extends String> void setExpandableHtmlText(ExpandableTextView tv, T text, boolean needExpand) {
        if (tv == null) {
            throw new NullPointerException("View should be instantiated first");
        }

        // Same conversion as setHtmlText, with needExpand passed through to
        // ExpandableTextView.setContent.
        String t = TextUtils.isEmpty(text) ? "" : Html.fromHtml(text).toString().trim();
        tv.setContent(t, needExpand);
    }

    /**
     * 加载图片
     */
    public static void loadImage(WSImageView wsImageView, String url, Drawable defaultImageDrawable) {
        // A missing view or URL only logs at debug level and returns, leaving whatever image the
        // view already shows.
        if (wsImageView == null || TextUtils.isEmpty(url)) {
            Log.debug(TAG, "assign failed: either WSImageView i or url should not be null");
            return;
        }
        // The same drawable is given for all three drawable arguments of buildOptions.
        QcsImageLoader.getInstance().displayImage(url, wsImageView, QcsImageLoaderOption.buildOptions(defaultImageDrawable, defaultImageDrawable, defaultImageDrawable));
    }
}
