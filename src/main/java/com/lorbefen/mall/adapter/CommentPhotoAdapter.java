/*
 * Shows the photos of a single comment, at most five, taking each bitmap from the activity's photo
 * cache by the key the comment stores for that slot. The grid is empty until setComment, which
 * also refreshes it. Deleting a photo removes its key from the comment and the cache, then
 * redraws.
 */
package com.lorbefen.mall.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilelia.lib.business.order.comment.MKOrderComment;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.OrderCommentActivity;
import com.lorbefen.mall.annotation.ViewInject;

public class CommentPhotoAdapter extends BaseAdapter{

    OrderCommentActivity activity;
    private MKOrderComment comment;

    public CommentPhotoAdapter(OrderCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null comment yields no rows, so getView never reads the comment before setComment; 7
        // stored photos show as 5.
        if (comment == null) {
            return 0;
        } else {
            int count = comment.getPhotoPath().size();
            if (count > 5) {
                return 5;
            } else {
                return count;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_order_comment_photo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position and data are reset on each bind so the delete click removes this cell's photo.
        holder.setPosition(position);
        holder.setData(comment);
        String key  = comment.getPhoto(position);
        // A cache miss returns null, which clears the image of a recycled cell.
        Bitmap bitmap = activity.getPhotoCache().get(key);
        holder.imageView.setImageBitmap(bitmap);
        return convertView;
    }

    public MKOrderComment getComment() {
        return comment;
    }

    public void setComment(MKOrderComment comment) {
        this.comment = comment;
        notifyDataSetChanged();
    }

    class ViewHolder extends MKViewHolder<MKOrderComment> {

        @ViewInject(value = R.id.img)
        ImageView imageView;
        @ViewInject(value = R.id.delete)
        ImageView deleteView;

        int position;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initViews() {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String key = data.getPhoto(position);
                    data.removePhoto(key);
                    activity.getPhotoCache().remove(key);
                    // Redrawing recounts the photos from the comment.
                    notifyDataSetChanged();
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
