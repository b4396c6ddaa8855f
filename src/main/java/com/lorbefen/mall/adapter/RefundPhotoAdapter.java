/*
 * Backs a photo grid for a refund request, showing at most three photo paths plus an add tile
 * while there are fewer than three. The add tile asks the activity to capture a photo. Each
 * photo's delete icon tells the activity to drop that path, then removes it from the list and
 * redraws.
 */
package com.lorbefen.mall.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.RefundFragmentActivity;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.RefundPhotoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款图片GridView的Adapter,包含添加按钮和图片
 * 以及选照片和删除照片的监听
 */
public class RefundPhotoAdapter extends BaseAdapter {
    final List<String> photos = new ArrayList<String>();
    final RefundFragmentActivity activity;
    public RefundPhotoAdapter(RefundFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Zero photos give one cell, the add tile; one or two give the count plus one; three or more
     * give exactly three photo cells and no add tile.
     */
    @Override
    public int getCount() {
        int count = photos.size();
        if(count==0) {
            return 1;
        } else{
            if (count < 3) {
                return count + 1;
            } else {
                return 3;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are inflated fresh on every call instead of reusing convertView, so the listeners
        // always capture the current position.
        if (photos.size() < 3 && position == getCount() - 1 ) {
            View addView = View.inflate(activity, R.layout.item_add_refund_photo, null);
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.capturePhoto(position);
                }
            });
            return addView;
        }
        //显示图片
        View view = View.inflate(activity, R.layout.item_order_comment_photo, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        // The target size is the screen width minus 26dp, divided by three; for example, 1080px
        // minus 78px at density 3 gives 334px.
        imageView.setImageBitmap(RefundPhotoHelper.compressPhoto(getPhoto(position), ((AndroidUtil.getScreenWidth(activity))-AndroidUtil.dpToPx(26,activity))/3));
        ImageView deleteView = (ImageView) view.findViewById(R.id.delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除
                if (position < photos.size()) {
                    // The position check ignores stale taps; the activity is called first because
                    // it is handed the path that is about to leave the list.
                    activity.removePhoto(photos.get(position));
                    photos.remove(position);
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    public String getPhoto(int position) {
        return photos.get(position);
    }

    public List<String> getPhotos() {
        return photos;
    }

    /**
     * Only appends; the grid shows the new photo after notifyDataSetChanged.
     */
    public void addPhoto(String photoPath) {
        photos.add(photoPath);
    }
}
