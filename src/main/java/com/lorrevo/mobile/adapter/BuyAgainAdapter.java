/*
 * Builds each cell in code rather than from a layout, stacking a square picture above a one-line
 * name, and fills it from the list of BuyAgainItem given at construction. The list is kept as
 * passed and is never changed here.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.order.BuyAgainItem;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.List;

/**
 * The items of an order that can't be bought again, in a row: picture and name of each.
 */
public class BuyAgainAdapter extends RecyclerView.Adapter<BuyAgainAdapter.ItemHolder> {

    private final Context context;
    private final List<BuyAgainItem> items;

    public BuyAgainAdapter(Context context, List<BuyAgainItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Image and name share this width, so a long name is cut with an ellipsis at the picture's
        // edge; for example, at a density of 2.0 this is 140 px.
        int size = dp(70);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(dp(5), 0, dp(5), 0);
        WSImageView image = new WSImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        name.setTextColor(0xFF666666);
        cell.addView(name, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(cell, image, name);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        BuyAgainItem item = items.get(position);
        QcsImageLoader.getInstance().displayImage(item.getIcon_url(), holder.image, 4, QcsImageLoaderOption.getGreenLoadingOptions());
        holder.name.setText(item.getItem_name());
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return items == null ? 0 : items.size();
    }

    /**
     * Turns dp into pixels with the screen density and truncates toward zero, so dp(5) at density
     * 1.5 gives 7 rather than 7.5.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final WSImageView image;
        final TextView name;

        /**
         * The holder receives the views directly because the cell has no ids to look them up by.
         */
        ItemHolder(LinearLayout view, WSImageView image, TextView name) {
            super(view);
            this.image = image;
            this.name = name;
        }
    }
}
