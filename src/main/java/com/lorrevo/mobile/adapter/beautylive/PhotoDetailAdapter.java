/*
 * Pages through photos given as strings, each either a remote http or https URL or a local path.
 * Page views come from createPoolView, which stores an image view and a click listener in a holder
 * kept in the view's tag. bindPageView reuses a pooled view: it clears the image, loads the photo,
 * and sets the listener's position so clicks report the page currently shown. With no listener,
 * clicks do nothing.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.adapter.BasePagerAdapter;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.List;

public class PhotoDetailAdapter extends BasePagerAdapter<String> {

    OnItemClickListener itemClickListener = null;

    public PhotoDetailAdapter(Context context, List<String> data) {
        this(context, data, null);
    }

    public PhotoDetailAdapter(Context context, List<String> data, OnItemClickListener itemClickListener) {
        super(context, data);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void bindPageView(ViewGroup container, View convertView, int position) {
        PhotoDetailHolder holder = (PhotoDetailHolder) convertView.getTag();
        // The image is cleared first so a reused page does not show the previous photo while the
        // new one loads.
        holder.photo.setImageDrawable(null);

        String photoUrl = getItem(position);
        if (!TextUtils.isEmpty(photoUrl)) {
            String lowerUrl = photoUrl.toLowerCase();
            if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")) {
                QcsImageLoader.getInstance().displayImage(photoUrl, holder.photo, 1, QcsImageLoaderOption.buildOptionsForResIds(0, 0, 0));
            } else {
                QcsImageLoader.displayLocalImage(photoUrl, holder.photo, QcsImageLoaderOption.buildOptionsForResIds(0, 0, 0));
            }
        } else {
            // A null or empty string leaves the page blank.
            holder.photo.setImageDrawable(null);
        }
        holder.clickListener.setPosition(position);
    }

    @Override
    protected View createPoolView() {
        // Inflated without a parent; the holder is attached in the tag, which bindPageView relies
        // on.
        View viewPhoto = LayoutInflater.from(context).inflate(R.layout.activity_photo_detail_image, null);
        PhotoDetailHolder holder = new PhotoDetailHolder();
        holder.photo = (WSImageView) ButterKnife.findById(viewPhoto, R.id.photo_img);
        holder.clickListener = new AbstractClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    // The parent passed on is the clicked page's parent, cast to ViewGroup.
                    itemClickListener.onItemClick((ViewGroup)v.getParent(),v,getPosition());
                }
            }
        };
        viewPhoto.setTag(holder);
        viewPhoto.setOnClickListener(holder.clickListener);
        return viewPhoto;
    }

    public static class PhotoDetailHolder {
        public WSImageView photo;
        public AbstractClickListener clickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(ViewGroup parent, View convertView, int position);
    }
}
