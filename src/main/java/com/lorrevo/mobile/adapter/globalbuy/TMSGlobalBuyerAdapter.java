/*
 * Shows buyer cards in a horizontal list, each with a cover image, an avatar, aptitude text, a
 * nickname and a follower count. onCreateViewHolder inflates the card and attaches a click
 * listener that forwards to the inherited itemClickListener. It also reads the margin dimensions
 * once. onBindViewHolder binds the data directly instead of calling the superclass, then sets the
 * left and right margins by position so the first and last cards get the edge margin. Follower
 * counts of 10000 or more are shown in units of ten thousand with one decimal place, and use a
 * different tip string.
 */
package com.lorrevo.mobile.adapter.globalbuy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.beautylive.HorizontalBAListAdapter;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.List;
import java.util.Locale;

/**
 * TMS买手列表
 */

public class TMSGlobalBuyerAdapter extends HorizontalBAListAdapter {

    /**
     * A value of -1 means nothing has been read. itemSpacing and defaultRightMargin are filled in
     * together with edgeMargin in the first onCreateViewHolder.
     */
    private int edgeMargin = -1;
    private int itemSpacing = -1;
    /** Right margin of the item layout as inflated, read with edgeMargin. */
    private int defaultRightMargin;

    public TMSGlobalBuyerAdapter(List<BADetail> baDetails) {
        super(baDetails);
    }

    @Override
    public BaseHolder onCreateViewHolder(final ViewGroup group, int viewType) {
        // The view is inflated against the group without attaching to it, so it gets layout params
        // from the group. The margin casts below rely on those params.
        final View itemView = LayoutInflater.from(group.getContext()).inflate(R.layout.item_horizontal_buyer_item, group, false);
        AbstractClickListener clickListener = new AbstractClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Passes the group and item view captured at creation, plus the position the
                    // listener was last given in onBindViewHolder.
                    itemClickListener.onItemClick(group, itemView, getPosition());
                }
            }
        };
        itemView.setOnClickListener(clickListener);
        BaseHolder holder = new BaseHolder(itemView);
        holder.setTag(1, clickListener);
        if (edgeMargin < 0) {
            edgeMargin = group.getContext().getResources().getDimensionPixelSize(R.dimen.global_buyer_beside_margin);
            itemSpacing = group.getContext().getResources().getDimensionPixelSize(R.dimen.common_small_margin);
            // This is read from a freshly inflated view, before any bind changes its margins, so
            // it keeps the layout's own right margin.
            defaultRightMargin = ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The superclass onBindViewHolder is not called. The data element is cast to BADetail and
        // bound here.
        bindDetail(holder, (BADetail) getData().get(position));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // With 3 items: position 0 gets the edge margin on the left and the default on the right.
        // Position 1 gets item spacing on the left and the default on the right. Position 2 gets
        // item spacing on the left and the edge margin on the right. A single item gets the edge
        // margin on both sides.
        if (position == 0) {    // 第一个Item的左边距根据布局设置边距
            layoutParams.leftMargin = edgeMargin;
        } else {
            layoutParams.leftMargin = itemSpacing;
        }
        // The last item gets the edge right margin; other positions get the layout's own right
        // margin back.
        if (position == getItemCount() - 1) {   // 最后一个Item的右边距
            layoutParams.rightMargin = edgeMargin;
        } else {
            layoutParams.rightMargin = defaultRightMargin;
        }
        // The params are set again so the view requests a new layout with the changed margins.
        holder.itemView.setLayoutParams(layoutParams);
        ((AbstractClickListener) holder.getTag(1)).setPosition(position);
    }

    @Override
    protected void bindDetail(BaseHolder holder, BADetail detail) {
        WSImageView headerImg = (WSImageView) holder.getView(R.id.cover_img);
        headerImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        WSImageView avdImg = (WSImageView) holder.getView(R.id.header_img);
        avdImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView followerCountTv = (TextView) holder.getView(R.id.follower_count_tv);
        TextView descTv = (TextView) holder.getView(R.id.desc_tv);
        TextView nameTv = (TextView) holder.getView(R.id.name_tv);
        TextView followerTipsTv = (TextView) holder.getView(R.id.follower_tips_tv);

        QcsImageLoader.getInstance().displayImage(detail.getCover_img_url(), headerImg, 4,
            QcsImageLoaderOption.buildOptions(R.drawable.loading_default_img, R.drawable.loading_default_img, R.drawable.loading_default_img));
        QcsImageLoader.getInstance().displayImage(detail.getHeader(), avdImg, 4,
            QcsImageLoaderOption.buildOptions(R.drawable.default_gray_corner, R.drawable.default_gray_corner, R.drawable.default_gray_corner));

        descTv.setText(detail.getAptitude());
        nameTv.setText(detail.getNickName());
        followerCountTv.setText(formatFollowCount(detail.getFollowCount()));

        // Uses the same 10000 threshold as formatFollowCount, so the tip string matches the number
        // format.
        if (detail.getFollowCount() >= 10000) {
            followerTipsTv.setText(R.string.global_buyer_follow_10th_tips);
        } else {
            followerTipsTv.setText(R.string.global_buyer_follow_normal_tips);
        }
    }

    private String formatFollowCount(int followCount) {
        // Examples: 9999 becomes "9999", 12345 becomes 1.2345 and then "1.2", and 19999 becomes
        // "2.0". The default locale decides the decimal separator.
        return followCount < 10000 ? String.valueOf(followCount) : String.format(Locale.getDefault(), "%.1f", followCount / 10000f);
    }
}
