/*
 * Backs a list widget of local image folders, each row showing the folder's cover image and its
 * name with its image count. Rows are recycled through a view holder stored as the row's tag. A
 * new row gets a holder that binds its views and tags itself, and a recycled row takes its holder
 * back from the tag. setFolders replaces or empties the data and then refreshes the list.
 */
package com.lorrevo.mobile.globalshopping.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.globalshopping.topic.ImageFolder;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.List;

/**
 * Description: 本地图片文件夹
 */
public class ImageFolderAdapter extends BaseAdapter {

    /**
     * Null until setFolders receives a non-empty list; getCount reports zero while it is null.
     */
    private List<ImageFolder> folders;

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ImageFolder getFolder(int position) {
        // Returns null when there is no data instead of throwing; otherwise position must lie
        // within the list.
        if (folders == null || folders.isEmpty()) {
            return null;
        }
        return folders.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View folderV = convertView;

        if (folderV == null) {
            folderV = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_image_folder, parent, false);
            holder = new ViewHolder(folderV);
        }
        else {
            // A recycled row carries the holder that the ViewHolder constructor stored as its tag.
            holder = (ViewHolder) folderV.getTag();
        }

        if (holder != null) {
            holder.bind(getFolder(position));
        }

        return folderV;
    }

    @Override
    public int getCount() {
        return folders != null ? folders.size() : 0;
    }

    public void setFolders(List<ImageFolder> folders) {

        // A null or empty argument empties the list already held, in place, and keeps that
        // reference. A non-empty argument replaces the reference without copying.
        if (folders == null || folders.isEmpty()) {
            if (this.folders != null) {
                this.folders.clear();
            }
        } else {
            this.folders = folders;
        }

        notifyDataSetChanged();
    }

    static class ViewHolder {

        @BindView(R.id.image_folder_icon_imv)
        WSImageView iconV;

        @BindView(R.id.image_folder_name_txv)
        TextView nameV;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            // Storing the holder as the tag lets getView find it again when this row is recycled.
            convertView.setTag(this);
        }

        void bind(ImageFolder folder) {
            QcsImageLoader.getInstance().displayImage(folder.coverPath, iconV, QcsImageLoaderOption.getGrayCommodityOptions());
            // Example: a folder named Camera holding 12 images shows "Camera (12)".
            nameV.setText(String.format("%s (%d)", folder.name, folder.images.size()));
        }


    }
}
