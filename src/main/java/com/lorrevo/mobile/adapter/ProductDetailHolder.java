/*
 * Row holder for ProductDetailAdapter. It keeps the image and title views and reports a tap
 * anywhere on the row to MyItemClickListener, together with the holder's position.
 */
package com.lorrevo.mobile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrevo.mobile.widget.WSImageView;

/**
 * @discription: 商品详情视图
 */

public class ProductDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  WSImageView image;
  TextView title;

  private MyItemClickListener itemClickListener;

  public ProductDetailHolder(View itemView, MyItemClickListener itemClickListener) {
    super(itemView);
    this.itemClickListener = itemClickListener;
    itemView.setOnClickListener(this);
  }

  @Override public void onClick(View view) {
    // With no listener supplied, taps on the row are ignored.
    if (itemClickListener != null) {
      itemClickListener.onItemClick(view, getPosition());
    }
  }
}
