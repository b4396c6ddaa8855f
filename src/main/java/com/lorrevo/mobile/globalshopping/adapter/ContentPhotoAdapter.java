/*
 * Shows a list of photo paths as a stack of image views, one item per path, each loaded through
 * QcsImageLoader with a green loading drawable. When a bitmap finishes loading, the item's height
 * is reset from its current width and the bitmap's proportions, so each row takes the shape of its
 * photo.
 */
package com.lorrevo.mobile.globalshopping.adapter;

import android.graphics.Bitmap;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.imageloader.internal.SimpleImageLoadingListener;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.List;

public class ContentPhotoAdapter extends RecyclerView.Adapter<ContentPhotoAdapter.ViewHolder> {

    /**
     * Held by reference as passed in, not copied; a null list yields zero items.
     */
    private List<String> photoPaths;

    public ContentPhotoAdapter(List<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the item layout must be a WSImageView, because the holder keeps it as
        // itemView and binding casts it back.
        WSImageView contentView = (WSImageView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_global_buyer_article_resource, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final WSImageView contentView = (WSImageView) holder.itemView;
        // A new drawable is built on each bind, and the same one is passed for all three drawable
        // arguments of the options.
        ImageLoadingDrawable loadingDrawable = new ImageLoadingDrawable(
                ResourcesCompat.getColor(contentView.getResources(), R.color.common_green, null)
        );
        QcsImageLoader.getInstance().displayWithListener(photoPaths.get(position), contentView,
                3, QcsImageLoaderOption.buildOptions(loadingDrawable, loadingDrawable, loadingDrawable
                ), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);

                        // scale the item height to keep the image's aspect ratio
                        RecyclerView.LayoutParams parmas = (RecyclerView.LayoutParams) contentView.getLayoutParams();
                        // Example: a 1080 px wide item showing a 400x300 bitmap gets height 1080 *
                        // 300 / 400 = 810. Multiplying before dividing keeps integer precision.
                        parmas.height = contentView.getWidth() * loadedImage.getHeight() / loadedImage.getWidth();
                        contentView.setLayoutParams(parmas);
                    }

        }
        );
    }

    @Override
    public int getItemCount() {
        return photoPaths != null ? photoPaths.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View contentPhotoV) {
            super(contentPhotoV);
        }
    }
}
