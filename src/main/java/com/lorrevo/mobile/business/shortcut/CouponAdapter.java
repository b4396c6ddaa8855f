/*
 * Shows store coupons in a RecyclerView, with one commodity_details_coupon_item row per
 * StoreCoupons entry showing its tag and text. The list given to the constructor is held by
 * reference and read at bind time; a null list gives zero rows.
 */
package com.lorrevo.mobile.business.shortcut;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.scannerproduct.StoreCoupons;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {
  private List<StoreCoupons> coupons;
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder creates only this class's ViewHolder.
    bindViewHolder((ViewHolder) holder, position);

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    private TextView typeView;
    private TextView contentView;

    public ViewHolder(View itemView) {
      super(itemView);

      // The two TextViews are looked up once per row view and reused each time the holder is
      // rebound.
      typeView = (TextView) itemView.findViewById(R.id.coupon_item_type);
      contentView = (TextView) itemView.findViewById(R.id.coupon_item_content);
    }

    public void bind(final StoreCoupons coupons) {
      typeView.setText(coupons.getTag());
      contentView.setText(coupons.getStr());
    }
  }

  public CouponAdapter(List<StoreCoupons> coupons) {
    this.coupons = coupons;
  }

  public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View coupon = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_details_coupon_item, parent, false);
    return new ViewHolder(coupon);
  }

  public void bindViewHolder(ViewHolder holder, int position) {
    // RecyclerView passes positions below getItemCount, so get stays in range while the list is
    // unchanged.
    holder.bind(coupons.get(position));
  }

  @Override
  public int getItemCount() {
    return coupons == null ? 0 : coupons.size();
  }
}
