/*
 * Rebuilds a row of promotion tags each time setPromotions is called. Entries beginning with
 * "http" become image icons loaded by the app's loader, while other entries and the gift brief
 * become small bordered text tags. The row hides itself when nothing was added.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;

/**
 * The promotion tags of a product in a list: one tag per promotion (a text, or an icon when the
 * promotion is an image link) and a "gift" tag with the gift brief. Hidden when there is none.
 */
public class ProductReductionView extends LinearLayout {

    private static final int TAG_COLOR = 0xFFE4393C;

    public ProductReductionView(Context context) {
        this(context, null);
    }

    public ProductReductionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setPromotions(String[] promotions, String giftBrief) {
        // Clears the previous tags so a reused row doesn't stack old and new ones.
        removeAllViews();
        if (promotions != null) {
            for (String promotion : promotions) {
                // Null and empty entries are skipped without a tag.
                if (TextUtils.isEmpty(promotion)) {
                    continue;
                }
                if (promotion.startsWith("http")) {
                    WSImageView icon = new WSImageView(getContext());
                    int size = dp(16);
                    // A fixed 16dp height with adjustViewBounds lets the icon's width follow the
                    // picture's proportions.
                    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
                    lp.rightMargin = dp(4);
                    icon.setAdjustViewBounds(true);
                    addView(icon, lp);
                    QcsImageLoader.getInstance().displayImage(promotion, icon, 4, QcsImageLoaderOption.getGreenLoadingOptions());
                } else {
                    addTag(promotion);
                }
            }
        }
        // The gift tag always comes after the promotion tags.
        if (!TextUtils.isEmpty(giftBrief)) {
            addTag(giftBrief);
        }
        // With promotions {"", null} and an empty brief no child is added, so the row is GONE.
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    private void addTag(String text) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setSingleLine(true);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tag.setTextColor(TAG_COLOR);
        tag.setPadding(dp(3), 0, dp(3), 0);
        tag.setBackgroundResource(com.lorrevo.mobile.R.drawable.red_rect_radiu_selector);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = dp(4);
        addView(tag, lp);
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density and truncates: 3dp at density 1.5 is 4.5 px and
        // becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
