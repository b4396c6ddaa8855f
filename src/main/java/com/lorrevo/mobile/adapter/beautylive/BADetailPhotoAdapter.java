/*
 * Shows a horizontal strip of photos loaded from a list of image addresses. Each holder gets one
 * click listener when it is created. On each bind the holder's row index is stored on that
 * listener, so a tap opens the photo viewer on the full list at that index.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.beautylive.PhotoDetailActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.utils.CollectionUtils;

import java.util.List;

public class BADetailPhotoAdapter extends RecyclerView.Adapter {

    List<String> photos;
    public BADetailPhotoAdapter(List<String> photos){
        this.photos = photos;
    }

    @Override
    public BADetailPhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_ba_detail_content_photo,
                parent, false);
        final BADetailPhotoHolder h = new BADetailPhotoHolder(item);
        // One listener is created per holder, not per bind, and it keeps the whole photos list so
        // the viewer can page through every photo.
        h.clickListener = new AbstractClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from the listener's getPosition(), which is meant to match the
                // value passed to setPosition in onBindViewHolder.
                PhotoDetailActivity.startAtIndex(v.getContext(), photos,getPosition(),true);
            }
        };
        h.photoImg.setOnClickListener(h.clickListener);
        return h;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BADetailPhotoHolder)holder,position);
    }

    public void onBindViewHolder(BADetailPhotoHolder holder, int position) {
        // The placeholder is set first, so a recycled view does not keep showing the previous
        // photo while the new one loads.
        holder.photoImg.setImageResource(R.drawable.loading_default_img);
        QcsImageLoader.getInstance().displayImage(
                photos.get(position)
                ,holder.photoImg, QcsImageLoaderOption.createOptions(R.drawable.loading_default_img,R.drawable.loading_default_img,
                        R.drawable.loading_default_img));
        // Updates the shared listener so that a recycled holder opens its current photo and not
        // the one it first showed.
        holder.clickListener.setPosition(position);
    }

    static class BADetailPhotoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo_img) ImageView photoImg;
        AbstractClickListener clickListener;

        public BADetailPhotoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives an empty strip.
        return CollectionUtils.isEmpty(photos)?0:photos.size();
    }
}
