/*
 * Shows the chosen photos in a grid of up to nine cells, plus one trailing add cell while there
 * are fewer than nine photos. Tapping a photo opens a full view of it. Tapping its corner button
 * removes the photo and reports the removal to an OnImageSelectListener. Tapping the add cell pops
 * the back stack of a JoinTopicActivity host. One click handler serves every cell and tells them
 * apart by view id, reading the photo path back from the tag on the clicked view's parent.
 */
package com.lorrevo.mobile.globalshopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.beautylive.PhotoDetailActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.globalshopping.topic.JoinTopicActivity;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 编辑父布局图片展示Adapter
 */
public class PhotoEditorAdapter extends RecyclerView.Adapter<PhotoEditorAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference, so removals made in onClick change the list the caller passed in.
     */
    private List<String> photoPaths;
    private OnImageSelectListener listener;

    private static final int TYPE_MORE = 0;
    private static final int TYPE_PHOTO = 1;

    public PhotoEditorAdapter(List<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    public void setOnImageSelectListener(OnImageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {

        int dataSize = photoPaths.size();
        // Only the cell just past the last photo is the add cell, and only while there are fewer
        // than nine photos; with nine, every cell shows a photo.
        if (dataSize < 9 && position == dataSize) {
            return TYPE_MORE;
        } else {
            return TYPE_PHOTO;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemV = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_global_topic_photo, parent, false);
        ViewHolder holder = new ViewHolder(itemV);
        // Listeners are attached once per holder according to its type; later binds only update
        // tags and images.
        switch (viewType) {
            case TYPE_PHOTO: {
                holder.photoView.setOnClickListener(this);
                holder.deleteView.setOnClickListener(this);
                holder.itemView.setBackgroundResource(R.drawable.black_fram);
                break;
            }
            case TYPE_MORE: {
                holder.itemView.setOnClickListener(this);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            case TYPE_PHOTO: {
                String path = photoPaths.get(position);
                // getPhotoPath reads the path from the clicked button's parent, which is this item
                // view. The delete button's tag holds the position used when removing.
                holder.itemView.setTag(path);
                holder.deleteView.setTag(position);
                holder.deleteView.setImageResource(R.drawable.quick_ask_photo_delete);
                QcsImageLoader.getInstance().displayImage(path, holder.photoView, QcsImageLoaderOption.getGrayCommodityOptions());
                break;
            }

            case TYPE_MORE: {
                holder.photoView.setImageResource(R.drawable.photo_editor_more_icon);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 photos give 4 cells (3 plus the add cell); 9 or more photos give 9; a null
        // list gives only the add cell.
        int count = 9;
        if (photoPaths != null) {
            int dataSize = photoPaths.size();
            if (dataSize < 9) {
                count = dataSize + 1;
            }
        } else {
            count = 1;
        }
        return count;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_operator_imv:

                // The position tag comes from the last bind. notifyDataSetChanged below rebinds
                // every cell, so the tags follow the shifted positions.
                int index = (Integer) v.getTag();
                photoPaths.remove(index);
                if (listener != null) {
                    // The parent's tag still holds the removed photo's path, because only the list
                    // has changed at this point, not the cell.
                    listener.onImageToggled(getPhotoPath(v), false, index);
                }
                notifyDataSetChanged();
                break;

            case R.id.photo_show_imv:

                List<String> images = new ArrayList<>();
                images.add(getPhotoPath(v));
                PhotoDetailActivity.start(v.getContext(), images, false);
                break;

            // Clicks on a view whose id matches neither button reach this branch, such as the add
            // cell's item view.
            default:
                Context context = v.getContext();
                if (context instanceof JoinTopicActivity) {
                    ((JoinTopicActivity) context).getSupportFragmentManager().popBackStack();
                }
                break;
        }
    }

    private String getPhotoPath(View view) {
        // Depends on onBindViewHolder having tagged the clicked view's parent with a path;
        // toString turns that tag back into the path string.
        return ((View) view.getParent()).getTag().toString();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        WSImageView photoView;
        ImageView deleteView;

        public ViewHolder(View itemV) {
            super(itemV);
            photoView = (WSImageView) ButterKnife.findById(itemV, R.id.photo_show_imv);
            deleteView = (ImageView) ButterKnife.findById(itemV, R.id.photo_operator_imv);
        }
    }
}
