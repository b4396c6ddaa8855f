/*
 * Shows the available payment methods in a RecyclerView and tracks the chosen one by its type
 * number, not by its row position. The constructor and replacePayWays pick a default type. Each
 * bind marks the check icon of the row whose type equals selectedType. A row click stores that
 * row's type and rebinds every row, and callers read the choice through getSelectedType.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.payment.PayWay;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.ArrayList;

public class PayWayAdapter extends RecyclerView.Adapter<PayWayAdapter.ListHolder> {

  /**
   * -1 means nothing is chosen. It stays -1 when selectDefaultType finds no match and no row has
   * been clicked.
   */
  private int selectedType = -1;
  private LayoutInflater inflater;
  /**
   * The caller's list object is kept, so replacePayWays clears and refills that same object.
   */
  private ArrayList<PayWay> payWays;

  public PayWayAdapter(Activity activity, ArrayList<PayWay> payWays) {
    inflater = LayoutInflater.from(activity);
    this.payWays = payWays;
    selectDefaultType();
  }

  @Override
  public ListHolder onCreateViewHolder(ViewGroup parent, int position) {
    View view = inflater.inflate(R.layout.item_pay_way, parent, false);
    return new ListHolder(view);
  }

  @Override public void onBindViewHolder(ListHolder holder, int position) {

    // payWays is indexed with the holder's adapter position rather than the position argument.
    final int adapterPosition = holder.getAdapterPosition();
    final PayWay payWay = payWays.get(adapterPosition);

    // The fallback icon starts as the generic drawable. It becomes the Alipay or WeChat drawable
    // when the name contains the matching localized string, with Alipay tested first.
    int defaultRes = R.drawable.ic_pay_default;
    final String name = payWay.getName();
    Context context = inflater.getContext();
    if (name.contains(context.getString(R.string.alipay))) {
      defaultRes = R.drawable.btn_pay_alipay;
    } else if (name.contains(context.getString(R.string.wechat))) {
      defaultRes = R.drawable.btn_pay_wechat;
    }

    // The same fallback drawable is passed for all three loader options, so any case where the
    // remote icon is not shown falls back to it.
    QcsImageLoader.getInstance().displayImage(payWay.getIcon(), holder.ivLogo, 4,
        QcsImageLoaderOption.buildOptions(defaultRes, defaultRes, defaultRes));
    holder.tvTitle.setText(name);

    String tag = payWay.getTag();
    if (TextUtils.isEmpty(tag)) {
      holder.tvTag.setVisibility(View.GONE);
    } else {
      holder.tvTag.setVisibility(View.VISIBLE);
      holder.tvTag.setText(tag);
    }

    if (!TextUtils.isEmpty(payWay.getTips())) {
      holder.tvContent.setVisibility(View.VISIBLE);
      holder.tvContent.setText(payWay.getTips());
    } else {
      holder.tvContent.setVisibility(View.GONE);
    }

    // The match is by type, so two rows that share a type would both show as checked.
    holder.ivCheck.setSelected(selectedType == payWay.getType());
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setSelectedType(payWay.getType());
      }
    });
  }

  /**
   * A full data-set refresh rebinds every row, which clears the old check mark and sets the new
   * one in a single pass.
   */
  private void setSelectedType(int type) {
    this.selectedType = type;
    notifyDataSetChanged();
  }

  /**
   * A null or empty input empties the list but keeps the previous selectedType. selectDefaultType
   * runs only when new items arrive, and even then the old value survives if no default rule
   * matches.
   */
  public void replacePayWays(ArrayList<PayWay> payWays) {
    this.payWays.clear();
    if (payWays != null && payWays.size() > 0) {
      this.payWays.addAll(payWays);
      selectDefaultType();
    }
    notifyDataSetChanged();
  }

  /**
   * A single item is always chosen. Otherwise the first item with a non-empty tag is chosen, e.g.
   * [A untagged, B tagged, C tagged] selects B. With several items and no tag, nothing changes.
   */
  private void selectDefaultType() {
    if (payWays.size() == 1) {
      selectedType = payWays.get(0).getType();
    } else {
      for (PayWay payWay : payWays) {
        if (!TextUtils.isEmpty(payWay.getTag())) {
          selectedType = payWay.getType();
          break;
        }
      }
    }
  }

  public int getSelectedType() {
    return selectedType;
  }

  @Override public int getItemCount() {
    if (payWays != null) {
      return payWays.size();
    }
    return 0;
  }

  /**
   * The constructor fills these fields through ButterKnife.bind, so they are set before any
   * onBindViewHolder call.
   */
  static class ListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_logo) WSImageView ivLogo;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_tag) TextView tvTag;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.iv_check) ImageView ivCheck;

    public ListHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
