/*
 * Shows up to nine photo URLs as image cells that are built in code rather than inflated, and a
 * click can open a photo preview, notify a listener, or both. onCreateViewHolder builds each cell
 * and stores two things on the holder: the click listener in tag 1 and a loading drawable in tag
 * 2. onBindViewHolder tells that listener which position it serves, and bindDetail loads the image
 * through the shared image loader. The preview flags are read at click time, so their setters also
 * affect cells that already exist. The clickable flag is fixed at construction.
 */
package com.lorrevo.mobile.adapter.globalbuy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.beautylive.PhotoDetailActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.imageloader.internal.SimpleImageLoadingListener;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;
import com.lorrevo.mobile.widget.WeightImageView;
import com.lorrevo.utils.ui.adapter.BaseAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 买手照片列表
 */

public class GlobalBuyerPhotosAdapter extends BaseAdapter<String> {

    /**
     * Read inside the click listener rather than when the cell is built, so calling
     * setPreviewEnabled changes the behaviour of rows already on screen.
     */
    boolean previewEnabled = false;  // 点击图片是否触发图片预览,true:触发预览,false:不触发预览
    boolean showAllPhotos = false;   // 图片预览时是否展示所有图片,true:显示所有图片并支持翻页,false:只显示当前点击的图片,不能翻页

    /**
     * A value of -1 means the dimension has not been read yet. The first onCreateViewHolder fills
     * it in and also applies the negative padding to the parent, which happens only once.
     */
    private int photoPadding = -1;   // 图片与图片间的Padding

    OnPhotoClickListener onPhotoClickListener = null;

    /**
     * When false, no click listener is created and tag 1 is never set, so onBindViewHolder must
     * check this flag before reading that tag.
     */
    private final boolean clickable;

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public GlobalBuyerPhotosAdapter(List<String> articles) {
        // The constructor chain ends with preview on, single-photo preview, and clickable cells as
        // the defaults.
        this(articles, true);  // 默认点击图片触发预览
    }

    /**
     * @param previewEnabled 设置是否触发图片预览功能,默认触发该功能
     */
    public GlobalBuyerPhotosAdapter(List<String> articles, boolean previewEnabled) {
        this(articles, previewEnabled, false);  // 默认只能预览当前图片
    }

    /**
     * @param previewEnabled 设置是否触发图片预览功能,默认开启
     * @param showAllPhotos  是否预览此买手的全部图片,默认不预览
     */
    public GlobalBuyerPhotosAdapter(List<String> articles, boolean previewEnabled, boolean showAllPhotos) {
        this(articles, previewEnabled , showAllPhotos, true);
    }

    public GlobalBuyerPhotosAdapter(List<String> articles, boolean previewEnabled, boolean showAllPhotos, boolean clickable) {
        // Layout id 0 is passed because onCreateViewHolder builds its own view and never calls the
        // superclass version.
        super(articles, 0);
        this.previewEnabled = previewEnabled;
        this.showAllPhotos = showAllPhotos;
        this.clickable = clickable;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    public void setShowAllPhotos(boolean showAllPhotos) {
        this.showAllPhotos = showAllPhotos;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Each cell gets the padding as a margin on all four sides, and the parent gets the same
        // amount as negative padding. Neighbouring cells therefore sit twice the padding apart,
        // while the outer cells line up with the parent's edge. For example, with 4px the gap
        // between cells is 8px and the edge offset is 0.
        if (photoPadding < 0) {
            photoPadding = context.getResources().getDimensionPixelSize(R.dimen.global_buyer_photo_positive_padding);
            parent.setPadding(-photoPadding, -photoPadding, -photoPadding, -photoPadding);
        }
        WeightImageView imageView = new WeightImageView(context);
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setFocusable(false);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = photoPadding;
        layoutParams.topMargin = photoPadding;
        layoutParams.leftMargin = photoPadding;
        layoutParams.rightMargin = photoPadding;
        imageView.setLayoutParams(layoutParams);
        // Both weights start at 1. bindDetail resets them to 1 on every bind because the
        // single-photo path overwrites them with the bitmap's height and width, and a recycled
        // cell would otherwise keep those values.
        imageView.setHeightWeight(1);
        imageView.setWidthWeight(1);
        BaseHolder holder = new BaseHolder(imageView);
        if (clickable) {
            AbstractClickListener clickListener = new AbstractClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from getPosition, which onBindViewHolder updates on each
                    // bind. The listener therefore stays correct when the holder is recycled to
                    // another row.
                    if (previewEnabled) {
                        List<String> who;
                        if (showAllPhotos) {
                            who = getData();  // 预览此买手的所有图片
                        } else {
                            // Arrays.asList gives a one-element list that holds only the clicked
                            // URL.
                            who = Arrays.asList(getData().get(getPosition()));   // 只预览当前点击的图片
                        }
                        // Paging from an index is used only when all photos are shown and there is
                        // more than one. If showAllPhotos is true but the list has a single URL,
                        // the code falls through to start(..., false).
                        if (showAllPhotos && who.size() > 1) {
                            PhotoDetailActivity.startAtIndex(v.getContext(), who, getPosition(), true);
                        } else {
                            PhotoDetailActivity.start(v.getContext(), who, false);
                        }
                    }
                    // The callback runs after any preview launch and does not depend on
                    // previewEnabled.
                    if (onPhotoClickListener != null) {
                        onPhotoClickListener.onPhotoClick(getData().get(getPosition()));  // 点击事件回调
                    }
                }
            };
            imageView.setOnClickListener(clickListener);
            holder.setTag(1, clickListener);
        }
        // Each holder gets its own loading drawable. bindDetail passes it as all three arguments
        // to buildOptions.
        holder.setTag(2, new ImageLoadingDrawable(ResourcesCompat.getColor(context.getResources(), R.color.common_green, null)));
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Tag 1 exists only for clickable adapters, so the position update is skipped otherwise.
        if (clickable) {
            ((AbstractClickListener) holder.getTag(1)).setPosition(position);
        }
    }

    @Override
    protected void bindDetail(final BaseHolder holder, String photo) {
        WeightImageView itemView = (WeightImageView) holder.itemView;
        Drawable drawable = (Drawable) holder.getTag(2);
        itemView.setWidthWeight(1);
        itemView.setHeightWeight(1);
        // The count here is the capped value from getItemCount. When exactly one item is shown,
        // the completion callback replaces the weights with the bitmap's size. For example, a
        // 1200×800 bitmap gives a width weight of 1200 and a height weight of 800.
        if (getItemCount() > 1) {   // 如果只有一张图片,则不裁剪处理
            QcsImageLoader.getInstance().displayImage(photo, itemView, 3,
                QcsImageLoaderOption.buildOptions(drawable, drawable, drawable));
        } else {
            QcsImageLoader.getInstance().displayImage(photo, itemView, 3,
                QcsImageLoaderOption.buildOptions(drawable, drawable, drawable), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        WeightImageView imageView = (WeightImageView) view;
                        imageView.setHeightWeight(loadedImage.getHeight());
                        imageView.setWidthWeight(loadedImage.getWidth());
                    }
                });
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // For example, a list of 12 URLs reports 9, so entries from index 9 onward are never
        // bound. A showAllPhotos preview still receives the full getData list.
        return itemCount <= 9 ? itemCount : 9;  // 最多显示9张图片
    }

    /**
     * Receives the URL of the clicked cell, taken from the data at the listener's current
     * position.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(String photoUrl);
    }
}
