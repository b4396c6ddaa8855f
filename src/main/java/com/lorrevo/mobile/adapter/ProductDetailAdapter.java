/*
 * Shows a list of goods topics in a RecyclerView, with each row holding an image and a name.
 * createProductHolder inflates a row and finds its two views by id. It also hands the row the
 * click listener that is current at that moment. Binding first resets the image to a loading
 * drawable, then loads the topic's image URL if one exists, and sets or clears the title.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.goods.GoodsTopic;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.List;

/**
 * @discription: 商品详情
 */

public class ProductDetailAdapter extends RecyclerView.Adapter {

  private List<GoodsTopic> topics;
  /**
   * The listener is copied into each holder when that holder is created. Calling
   * setItemClickListener later reaches only holders created after the call.
   */
  private MyItemClickListener itemClickListener;
  private final LayoutInflater inflater;

  public ProductDetailAdapter(Context context, List<GoodsTopic> topics) {
    this.topics = topics;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every holder comes from createProductHolder, which is what lets onBindViewHolder cast to
    // ProductDetailHolder.
    return createProductHolder(parent, viewType);
  }

  public ProductDetailHolder createProductHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_rv_product_detail, parent, false);
    ProductDetailHolder holder = new ProductDetailHolder(view, itemClickListener);
    holder.title = (TextView) view.findViewById(R.id.tv_item_rc_product_detail);
    holder.image = (WSImageView) view.findViewById(R.id.iv_item_rc_product_detail);
    return holder;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindProductHolder((ProductDetailHolder) holder, position);
  }

  public void bindProductHolder(ProductDetailHolder holder, int position) {
    // Resetting the image first means a recycled row never shows the previous topic's picture
    // while loading or when there is no URL.
    holder.image.setImageResource(R.drawable.loading_default_img);
    // A null topic or an empty URL leaves the loading drawable in place.
    if (Utils.isNotNull(topics.get(position)) && Utils.isNotEmpty(
        topics.get(position).getImage_url())) {
      //设置图片
      QcsImageLoader.getInstance()
          .displayImage(topics.get(position).getImage_url(), holder.image, 4,
              QcsImageLoaderOption.getGreenLoadingOptions());
    }
    // A null item or an empty name clears the title text.
    if (Utils.isNotNull(topics.get(position)) && Utils.isNotEmpty(topics.get(position).getName())) {
      holder.title.setText(topics.get(position).getName());
    } else {
      holder.title.setText("");
    }
  }

  public void setItemClickListener(MyItemClickListener listener) {
    this.itemClickListener = listener;
  }

  @Override public int getItemCount() {
    // A null topic list is treated as zero rows rather than failing.
    return topics == null ? 0 : topics.size();
  }
}
