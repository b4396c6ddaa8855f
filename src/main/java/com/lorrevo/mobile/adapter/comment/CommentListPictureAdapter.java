/*
 * Shows a list of image URLs as image rows and opens an image viewer when one is tapped.
 * setImageUrls replaces the contents of the list given to the constructor and rebuilds a parallel
 * list of GoodsImage beans, one per URL in the same order. A tap sends that bean list and the
 * tapped index to ProductDetailImgActivity. Binding and counting both read the URL list, so it
 * must be non-null and mutable before setImageUrls is called.
 */
package com.lorrevo.mobile.adapter.comment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.ProductDetailImgActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.goods.GoodsImage;
import com.lorrevo.mobile.widget.WSImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentListPictureAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's own list; setImageUrls clears and refills it in place.
     */
    private ArrayList<String> imageUrls;
    private LayoutInflater inflater;
    /**
     * Kept index-aligned with imageUrls so the index sent on a tap points at the tapped image.
     */
    List<GoodsImage> goodsImages;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindListHolder((ListHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListHolder(parent, viewType);
    }

    public CommentListPictureAdapter(Context context, ArrayList<String> data) {

        this.inflater = LayoutInflater.from(context);
        this.imageUrls = data;
        goodsImages = new ArrayList<>();
    }

    public ListHolder createListHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_comment_pic_adapter, parent, false);
        return new ListHolder(view);
    }

    public void bindListHolder(final ListHolder vh, final int position) {

        // Uses the holder's current adapter position; it is captured in n for both the image
        // lookup and the click.
        final int n = vh.getAdapterPosition();

        // This is the context given to the constructor, and it starts the viewer activity.
        final Context context = inflater.getContext();

        WSImageView view = (WSImageView) vh.itemView;

        QcsImageLoader.getInstance().displayImage(imageUrls.get(n),
            view,
            4,
            QcsImageLoaderOption.buildOptions(0, 0, 0));

        view.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ProductDetailImgActivity.class);
                // goodsImages is always an ArrayList, so the cast to Serializable holds. The
                // viewer gets every image plus the index n to start at.
                intent.putExtra("list", (Serializable) goodsImages);
                intent.putExtra("num", n);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }


    static class ListHolder extends RecyclerView.ViewHolder {

        public ListHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Clears both lists first, so null or empty input leaves nothing to show. Example: two URLs
     * produce two rows and two beans.
     */
    public void setImageUrls(List<String> newUrls) {
        imageUrls.clear();
        goodsImages.clear();

        if (newUrls != null && newUrls.size() > 0) {

            imageUrls.addAll(newUrls);

            // Loops over imageUrls after addAll, so the beans follow the same order as the URLs.
            for (String string : imageUrls) {
                GoodsImage bean = new GoodsImage();
                bean.setImage_url(string);
                goodsImages.add(bean);
            }
        }

        // Refreshes even for empty input so that images shown before are removed.
        notifyDataSetChanged();
    }
}
