package com.lorbefen.mall.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * Makes a label image that stands in a line of text (e.g. the "满减送" badge before a cart line),
 * sized to the text of the TextView it goes into.
 */
public class ImageSpanStringBuilder {

    private final Context context;
    private int alignment = DynamicDrawableSpan.ALIGN_BASELINE;

    public ImageSpanStringBuilder(Context context) {
        this.context = context;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * The text with the drawable drawn over it, as high as the TextView's text; the text stays
     * for copying and accessibility.
     */
    public CharSequence createImageSpanForTextView(int drawableRes, String text, TextView textView) {
        SpannableString span = new SpannableString(text);
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        if (drawable == null || text.isEmpty()) {
            return span;
        }
        int height = (int) textView.getTextSize();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int width = intrinsicHeight > 0 ? drawable.getIntrinsicWidth() * height / intrinsicHeight : height * 2;
        drawable.setBounds(0, 0, Math.max(1, width), Math.max(1, height));
        span.setSpan(new ImageSpan(drawable, alignment), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
