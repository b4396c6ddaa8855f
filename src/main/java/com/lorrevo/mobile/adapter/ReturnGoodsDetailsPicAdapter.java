/*
 * Shows return-order photos in a RecyclerView, one row per OrderReturnPicBean, where a bean with a
 * file path shows that picture and one without a path shows an add placeholder. Each bound row
 * wires taps to the Listener: tapping a placeholder asks for a picture to be added at that row's
 * adapter position, and the close button asks to remove a picture by its file path. The bean list
 * is kept by reference, not copied.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.order.OrderReturnPicBean;
import com.lorrevo.mobile.widget.WSImageView;

import java.io.File;
import java.util.List;

public class ReturnGoodsDetailsPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OrderReturnPicBean> beans = null;
    private LayoutInflater inflater;
    /**
     * May be null; rows then get no click handlers.
     */
    Listener listener;

    public ReturnGoodsDetailsPicAdapter(Activity activity, List<OrderReturnPicBean> beans, Listener listener) {
        this.inflater = LayoutInflater.from(activity);
        this.beans = beans;
        this.listener = listener;
    }

    public static class ViewHolderList extends RecyclerView.ViewHolder {
        /**
         * Filled by ButterKnife.bind in the constructor.
         */
        @BindView(R.id.image)
        WSImageView imageView;
        @BindView(R.id.ib_close)
        ImageButton ibClose;

        public ViewHolderList(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order_return_goods_pic_adapter, parent, false);
        ViewHolderList holder = new ViewHolderList(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolderList) {
            final ViewHolderList list = (ViewHolderList) holder;

            final OrderReturnPicBean bean = beans.get(position);
            // A non-empty path means the row already holds a picture.
            if (!TextUtils.isEmpty(bean.getFilePath())) {
                list.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Uri uri = Uri.fromFile(new File(bean.getFilePath()));
                String uriString = uri.toString();
                // The add icon is passed for all three loader options.
                QcsImageLoader.getInstance().loadImage(uriString, list.imageView, 4,
                        QcsImageLoaderOption.buildOptions(R.drawable.icon_pic_add, R.drawable.icon_pic_add,
                                R.drawable.icon_pic_add));
                list.ibClose.setVisibility(View.VISIBLE);
            } else {
                // Placeholder rows show the add icon centred without cropping and hide the close
                // button.
                list.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                list.imageView.setImageResource(R.drawable.icon_pic_add);
                list.ibClose.setVisibility(View.GONE);
            }

            if (listener != null) {
                // Listeners are set on every bind, replacing those captured for the row's previous
                // bean.
                list.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows that already hold a picture ignore taps on the row itself.
                        if (TextUtils.isEmpty(bean.getFilePath())) {
                            // getAdapterPosition is read at tap time, so it reflects list changes
                            // made after binding.
                            listener.onPictureAdd(list.getAdapterPosition());
                        }
                    }
                });

                list.ibClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal names the picture by its path, not by index.
                        listener.onPictureRemove(bean.getFilePath());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public interface Listener {
        void onPictureAdd(int index);

        void onPictureRemove(String file);
    }
}
