/*
 * Lists browsing-history entries with a title, an image, a price split into integer and fraction
 * views, and a per-row selection icon. getView recycles rows via a ViewHolder tag. The price comes
 * from the item's url field and the image from its keyword field. Tapping the icon flips the
 * item's expanded flag, redraws the list and posts a HistoryEvent on the default EventBus, so the
 * selection state lives in the HistoryItem objects themselves.
 */
package com.lorbefen.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.event.HistoryEvent;
import com.lorbefen.mall.model.HistoryItem;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private List<HistoryItem> items;
    private Context context;

    public HistoryAdapter(Context context, List<HistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list must be non-null. It is the list passed to the constructor, and the click
        // handler changes its items in place.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HistoryItem item = items.get(position);
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_history, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.history_name);
            holder.priceIntText = (TextView) convertView.findViewById(R.id.price_int);
            holder.pricePointText = (TextView) convertView.findViewById(R.id.price_point);
            holder.historyImage = (ImageView) convertView.findViewById(R.id.history_image);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.history_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setText(item.getTitle());
        // The converted string is split on a literal dot, escaped because split takes a regex.
        // Example: "12.50" shows "12" in the integer view and ".50" beside it.
        String history_price = NumberUtil.centsStringToYuan(item.getUrl());
        String[] price = history_price.split("\\.");
        if (2 == price.length) {
            holder.priceIntText.setText(TextUtils.isEmpty(price[0]) ? "" : price[0]);
            holder.pricePointText.setText(TextUtils.isEmpty(price[1]) ? "" : "." + price[1]);
            holder.pricePointText.setVisibility(View.VISIBLE);
        } else {
            holder.priceIntText.setText(NumberUtil.centsStringToYuan(item.getUrl()));
            holder.pricePointText.setVisibility(View.GONE);
        }
        // The placeholder is set first so a recycled row does not keep the previous entry's
        // picture when the keyword is empty.
        holder.historyImage.setImageResource(R.drawable.loading_default_img);
        if (!TextUtils.isEmpty(item.getKeyword())) {
            MKImage.getInstance().getImage(item.getKeyword(), MKImage.ImageSize.SIZE_250, holder.historyImage);
        }
        // isSelected decides whether the icon shows at all, and isExpanded decides which of the
        // selected and unselect drawables it uses.
        if (item.isSelected()) {
            holder.selectImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectImage.setVisibility(View.GONE);
        }
        if(item.isExpanded()) {
            holder.selectImage.setImageResource(R.drawable.selected);
        } else {
            holder.selectImage.setImageResource(R.drawable.unselect);
        }
        // A new listener is attached on each bind and captures the item now at this position, so a
        // recycled view toggles the item it currently shows.
        holder.selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setExpanded(!item.isExpanded());
                notifyDataSetChanged();
                // Posted only after the flag has flipped and the redraw has been requested.
                EventBus.getDefault().post(new HistoryEvent(true));
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView nameText;
        public TextView priceIntText;
        public TextView pricePointText;
        public ImageView historyImage;
        public ImageView selectImage;
    }
}
