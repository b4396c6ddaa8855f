/*
 * Lists a product's gifts as single-line TextView rows built in code, each showing the "赠品" tag,
 * the gift name and, when positive, its count. The gift list is taken from item_gifts once, in the
 * constructor.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrevo.mobile.data.bean.goods.GoodsItemGift;
import com.lorrevo.mobile.data.bean.goods.GoodsItemGiftItem;

import java.util.List;

/**
 * The gifts of a product on its page, one row each: "赠品" tag, name and count. Rows follow the
 * order of item_gifts.
 */
public class GoodsGiftAdapter extends BaseAdapter {

    private final Context context;
    private final List<GoodsItemGiftItem> gifts;

    public GoodsGiftAdapter(Context context, GoodsItemGift itemGift) {
        this.context = context;
        // A null gift holder, or one without item_gifts, gives a null list, which getCount reports
        // as no rows.
        this.gifts = itemGift == null ? null : itemGift.getItem_gifts();
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public GoodsItemGiftItem getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused only if it is a TextView; otherwise a new styled row is made.
        TextView row = convertView instanceof TextView ? (TextView) convertView : createRow();
        GoodsItemGiftItem gift = getItem(position);
        // A null name becomes empty, and the count appears only when above 0. For example, name
        // "Cup" and number 2 give "赠品  Cup  x2", while number 0 gives "赠品  Cup".
        row.setText("赠品  " + (gift.getItem_name() == null ? "" : gift.getItem_name())
                + (gift.getNumber() > 0 ? "  x" + gift.getNumber() : ""));
        return row;
    }

    private TextView createRow() {
        TextView row = new TextView(context);
        // Eight dp is turned into pixels for the screen's density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(0xFF333333);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        row.setSingleLine(true);
        return row;
    }
}
