/*
 * Shows short tag strings as TextViews built in code: white, centred, pixel-sized text on a
 * drawable background, with a right margin between tags. bindDetail only sets the text. All sizing
 * comes from one padding dimension that is read once.
 */
package com.lorrevo.mobile.adapter.globalbuy;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.utils.ui.adapter.BaseAdapter;

import java.util.List;

/**
 * 买手标签列表
 */

public class GlobalBuyerTagAdapter extends BaseAdapter<String> {

    /**
     * A value of -1 means the dimension has not been read. It is then used both as the right
     * margin and, halved, as the inner padding.
     */
    private int tagPadding = -1;

    public GlobalBuyerTagAdapter(List<String> articles) {
        // Layout id 0 is passed because the view is built in onCreateViewHolder instead of being
        // inflated.
        super(articles, 0);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView tagView = new TextView(context);
        tagView.setFocusable(false);
        if (tagPadding < 0) {
            tagPadding = context.getResources().getDimensionPixelSize(R.dimen.global_buyer_tag_padding);
        }
        ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = tagPadding;
        tagView.setLayoutParams(layoutParams);
        tagView.setIncludeFontPadding(false);
        // The unit is pixels because getDimensionPixelSize has already converted the dimension.
        // The default sp unit would scale the value a second time.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            context.getResources().getDimensionPixelSize(R.dimen.global_buyer_tag_size));
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextColor(Color.WHITE);
        tagView.setIncludeFontPadding(false);
        // The inner padding is half the margin with integer division. A 10px margin gives 5px on
        // each side, and 11px also gives 5px.
        tagView.setPadding(tagPadding / 2, tagPadding / 2, tagPadding / 2, tagPadding / 2);
        tagView.setBackgroundResource(R.drawable.global_buy_tag_bg);
        BaseHolder holder = new BaseHolder(tagView);
        return holder;
    }

    @Override
    protected void bindDetail(BaseHolder holder, String tag) {
        TextView itemView = (TextView) holder.itemView;
        itemView.setText(tag);
    }
}
