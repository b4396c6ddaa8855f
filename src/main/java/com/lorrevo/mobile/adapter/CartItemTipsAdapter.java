/*
 * Merges two optional lists into one owned list and shows each entry as a tag beside a text,
 * reading them only from CartItemEcardBean or CartItemGiftBean.CartExtList entries. The mode
 * chosen at construction sets the text size of both views on every bind.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.cart.CartItemEcardBean;
import com.lorrevo.mobile.data.bean.cart.CartItemGiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tips under one cart or settlement item: the item's own tips first, then its gift/ext lines,
 * each as a tag and a text. Mode 0 is the cart, 1 the settlement (smaller text).
 */
public class CartItemTipsAdapter<T> extends RecyclerView.Adapter<CartItemTipsAdapter.TipHolder> {

    public static final int MODE_CART = 0;
    public static final int MODE_SETTLEMENT = 1;

    private final Context context;
    private final int mode;
    /**
     * Owned copy: setData copies into it, so later changes to the caller's lists are not shown
     * until setData runs again.
     */
    private final List<T> tips = new ArrayList<>();

    public CartItemTipsAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * Either list may be null.
     */
    public void setData(List<? extends T> itemTips, List<? extends T> extLists) {
        // Clearing first makes each call a full replace, not an append; with both lists null the
        // adapter ends up empty.
        tips.clear();
        if (itemTips != null) {
            tips.addAll(itemTips);
        }
        if (extLists != null) {
            tips.addAll(extLists);
        }
        notifyDataSetChanged();
    }

    @Override
    public TipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cart_item_tips, parent, false);
        return new TipHolder(view);
    }

    @Override
    public void onBindViewHolder(TipHolder holder, int position) {
        Object tip = tips.get(position);
        String tag = null;
        String content = null;
        // T is not bounded, so the type is checked at bind time; an entry of any other class
        // leaves tag and content null, which hides the tag and empties the text.
        if (tip instanceof CartItemEcardBean) {
            tag = ((CartItemEcardBean) tip).getTag();
            content = ((CartItemEcardBean) tip).getContent();
        } else if (tip instanceof CartItemGiftBean.CartExtList) {
            tag = ((CartItemGiftBean.CartExtList) tip).getTag();
            content = ((CartItemGiftBean.CartExtList) tip).getContent();
        }
        holder.tagTv.setText(tag);
        // INVISIBLE rather than GONE keeps the tag's space in the row.
        holder.tagTv.setVisibility(tag == null || tag.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.contentTv.setText(content);
        // Any mode other than MODE_SETTLEMENT, not only MODE_CART, gets 12 sp.
        float size = mode == MODE_SETTLEMENT ? 11 : 12;
        holder.tagTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        holder.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    static class TipHolder extends RecyclerView.ViewHolder {

        final TextView tagTv;
        final TextView contentTv;

        TipHolder(View itemView) {
            super(itemView);
            tagTv = (TextView) itemView.findViewById(R.id.tip_tag_tv);
            contentTv = (TextView) itemView.findViewById(R.id.tip_content_tv);
        }
    }
}
