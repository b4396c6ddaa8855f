/*
 * Builds SpannableStrings that give a text a foreground and background colour, resolving colour
 * resource ids through the context's resources. One variant pads the text and shrinks it like a
 * tag label. The other colours an existing span string and skips any colour whose id is 0.
 */
package com.lorbefen.mall.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.lorrevo.mobile.R;

public class SpanStringHelper {

    /**
     *  在字符串前后加空格，并设置文字颜色、背景色和缩小字号
     *
     * @param context
     * @param showString 显示的字符串
     * @param fontColorId 文字颜色id
     * @param bgColorId 背景颜色id
     * @return
     */
    public static SpannableString createHighlightedString(Context context, String showString,int fontColorId, int bgColorId) {
        int fontColor;
        int bgColor;
        // Adds one leading and two trailing spaces; the spans below end one character early, so
        // the last space stays unstyled. "New" gives " New  ", length 6, styled over 0 to 5.
        String prefixShowString = " " + showString + "  ";
        SpannableString prefixSpan = new SpannableString(prefixShowString);

        fontColor = context.getResources().getColor(fontColorId );
        bgColor = context.getResources().getColor(bgColorId);
        ForegroundColorSpan fontColorSpan = new ForegroundColorSpan(fontColor);
        BackgroundColorSpan bgColorSpan = new BackgroundColorSpan(bgColor);
        // Renders the padded text at 90% of the surrounding size.
        RelativeSizeSpan si = new RelativeSizeSpan(0.9f);

        int flag1 = Spannable.SPAN_INCLUSIVE_INCLUSIVE; // 包含开始也包含结束
        prefixSpan.setSpan(fontColorSpan, 0, prefixShowString.length() - 1, flag1);
        prefixSpan.setSpan(bgColorSpan, 0, prefixShowString.length() - 1, flag1);
        prefixSpan.setSpan(si, 0, prefixShowString.length() - 1, flag1);
        return prefixSpan;
    }

    public static SpannableString createDefaultHighlight(Context context,   String showText) {
        // White text on a red background.
        return   createHighlightedString(context,showText, R.color.white, R.color.red);
    }

    /**
     *  输入一串string 和颜色
     *  给SpannableString上色，颜色id为0时不设置该颜色
     *
     * @param context
     * @param serviceTagString   string不是空 因为SpannableString中的方法参数不能为空
     * @param fontcolorid
     * @param bgcolorid
     * @return
     */

    public static SpannableString applyColorSpans(Context context, SpannableString serviceTagString, int fontcolorid, int bgcolorid) {

        // An id of 0 means that colour is skipped. Because the checks below test the resolved
        // value, a resource that resolves to 0 (fully transparent) is skipped as well.
        int fontColor = 0, bgColor=0;
        if (fontcolorid != 0)
            fontColor = context.getResources().getColor(fontcolorid);
        if (bgcolorid != 0)
            bgColor = context.getResources().getColor(bgcolorid);
        SpannableString ret = new SpannableString(serviceTagString);
        if (fontColor != 0) {
            ForegroundColorSpan fontColorSpan = new ForegroundColorSpan(fontColor);
            // Covers the whole text; INCLUSIVE_EXCLUSIVE extends the span over text inserted at
            // its start but not at its end.
            ret.setSpan(fontColorSpan, 0, serviceTagString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (bgColor != 0) {
            BackgroundColorSpan bgColorSpan = new BackgroundColorSpan(bgColor);
            ret.setSpan(bgColorSpan, 0, serviceTagString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ret;
    }




}
