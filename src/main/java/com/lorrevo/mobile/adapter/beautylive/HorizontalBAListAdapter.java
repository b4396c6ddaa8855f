/*
 * Shows BADetail records as cards in a horizontal list. Each holder is given, once at creation, a
 * click listener stored in tag 1 and image display options stored in tag 2. Each bind updates the
 * listener's position and sets the card's edge margins. bindItem casts the data object to BADetail
 * and fills the photo, header image, status and text views.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.imageloader.internal.DisplayImageOptions;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.utils.ui.adapter.BaseAdapter;

import java.util.List;

public class HorizontalBAListAdapter extends BaseAdapter {
    /**
     * Loaded lazily from resources on the first onCreateViewHolder. A value of 0 means they are
     * not loaded yet.
     */
    private int margin = 0, smallMargin = 0;
    public OnItemClickListener itemClickListener;

    public HorizontalBAListAdapter(List<BADetail> data) {
        super(data, R.layout.item_horizontal_ba_item);
    }

    @Override
    protected void bindItem(BaseAdapter.BaseHolder holder, Object object) {
        bindDetail(holder, (BADetail) object);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseAdapter.BaseHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        BaseAdapter.BaseHolder holder = super.onCreateViewHolder(parent, viewType);
        // There is one listener per holder; onBindViewHolder updates its position, so a recycled
        // holder reports its current position. With no item listener set, clicks are ignored.
        AbstractClickListener listener = new AbstractClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, v, getPosition());
                }
            }
        };
        holder.itemView.setOnClickListener(listener);
        // Tag keys 1 and 2 are read back in onBindViewHolder and bindDetail, so they must stay in
        // step.
        holder.setTag(1, listener);

        if (margin == 0) {
            margin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.common_margin);
            smallMargin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.common_small_margin);
        }
        // Each holder gets its own loading drawable in the common green color, passed for all
        // three option slots.
        int color = ResourcesCompat.getColor(parent.getResources(), R.color.common_green, null);
        ImageLoadingDrawable drawable = new ImageLoadingDrawable(color);
        holder.setTag(2, QcsImageLoaderOption.buildOptions(drawable, drawable, drawable));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseAdapter.BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast requires the card's layout params to be MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The first card gets the full left margin and the last gets the full right margin; the
        // rest get no left margin and a small right margin. Example with three cards: 0 gets
        // (margin, small), 1 gets (0, small), 2 gets (0, margin). A single card gets margin on
        // both sides.
        if (position == 0) {
            lp.leftMargin = margin;
        } else {
            lp.leftMargin = 0;
        }

        if (position == getItemCount() - 1) {
            lp.rightMargin = margin;
        } else {
            lp.rightMargin = smallMargin;
        }

        holder.itemView.setLayoutParams(lp);
        AbstractClickListener listener = (AbstractClickListener) holder.getTag(1);
        listener.setPosition(position);
    }

    protected void bindDetail(BaseAdapter.BaseHolder holder, BADetail detail) {
        WSImageView photoView = (WSImageView) holder.getView(R.id.photo_img);
        WSImageView headerView = (WSImageView) holder.getView(R.id.header_img);
        // The header is reset to the default image before loading, so a recycled card does not
        // show the previous header while the new one loads.
        headerView.setImageResource(R.drawable.default_gray_corner);
        QcsImageLoader.getInstance().displayImage(detail.getBigImage(), photoView, 3, (DisplayImageOptions) holder.getTag(2));
        QcsImageLoader.getInstance().displayImage(detail.getHeader(), headerView, 4, QcsImageLoaderOption.getBaGrayCornerOptions());

        // Status defaults to offline. A status of 1 selects busy, 2 selects free, and any other
        // value stays offline.
        int statusRes = R.drawable.beauty_live_offline_status;
        int statusTxt = R.string.beauty_live_status_offline;
        switch (detail.getStatus()) {
            case 1:
                statusRes = R.drawable.beauty_live_busy_status;
                statusTxt = R.string.beauty_live_status_busy;
                break;
            case 2:
                statusRes = R.drawable.beauty_live_free_status;
                statusTxt = R.string.beauty_live_status_free;
                break;
            default:
                break;
        }

        holder.getView(R.id.status_tv).setBackgroundResource(statusRes);
        ((TextView) holder.getView(R.id.status_tv)).setText(statusTxt);
        ((TextView) holder.getView(R.id.name_tv)).setText(detail.getNickName());
        ((TextView) holder.getView(R.id.level_tv)).setText(detail.getLevel());
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View convertView, int position);
    }
}
