/*
 * Fills a product grid from MKItem entries: image, corner flag, title, current price,
 * struck-through market price and a discount label. getView recycles rows through a ViewHolder tag
 * and resets both images before asking MKImage for them. It then derives the discount from the
 * wireless and market prices. The final price comparison decides whether the market price and the
 * discount stay visible, overriding what the discount step set.
 */
package com.lorbefen.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.List;

public class GridItemAdapter extends BaseAdapter {
    private List<MKItem> items;
    private Context context;

    public GridItemAdapter(Context context, List<MKItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView still need a non-null list.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MKItem item = items.get(position);
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_grid, null);
            holder.imageView = (ImageView) convertView.findViewById(cn.udesk.R.id.image);
            holder.flagImage = (ImageView) convertView.findViewById(R.id.flag);
            holder.titleText = (TextView) convertView.findViewById(cn.udesk.R.id.title);
            holder.currentPriceText = (TextView) convertView.findViewById(R.id.current_price);
            holder.originPriceText = (TextView) convertView.findViewById(R.id.origin_price);
            holder.discountText = (TextView) convertView.findViewById(R.id.discount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The placeholder is set first so a recycled row does not keep the previous item's picture
        // when the URL is empty.
        holder.imageView.setImageResource(R.drawable.loading_default_img);
        if (!TextUtils.isEmpty(item.getIcon_url())) {
            MKImage.getInstance().getImage(item.getIcon_url(), MKImage.ImageSize.SIZE_560, holder.imageView);
        }
        // Clearing the bitmap keeps an old corner flag from showing on an item that has none.
        holder.flagImage.setImageBitmap(null);
        if (!TextUtils.isEmpty(item.getCorner_icon_url())) {
            MKImage.getInstance().getImage(item.getCorner_icon_url(), MKImage.ImageSize.SIZE_560, holder.flagImage);
        }
        holder.titleText.setText(item.getItem_name());
        holder.currentPriceText.setText(NumberUtil.centsToYuan(item.getWireless_price()));
        holder.originPriceText.setText("￥" + NumberUtil.centsToYuan(item.getMarket_price()));
        // The strike-through flag is OR-ed into the existing flags, so setting it again on a
        // recycled row changes nothing.
        holder.originPriceText.getPaint().setFlags(holder.originPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The division is done in double, so a zero market price gives Infinity or NaN. Either
        // value fails the range test and hides the label. Example: 6800 over 8000 gives 0.85.
        double catch_discount = (double) item.getWireless_price() / item.getMarket_price();
        if (0 < catch_discount && catch_discount < 1) {
            // Scaled to the label's tenths scale, so 0.85 becomes 8.5 before truncateDecimal and
            // the 折 suffix. Results below 0.1 are raised to 0.1, so 5 over 10000 gives 0.005 and
            // then 0.1.
            double temp = catch_discount * 10;
            if (temp < 0.1) {
                temp = 0.1;
            }
            holder.discountText.setText(NumberUtil.truncateDecimal(Double.valueOf(temp)) + "折");
            holder.discountText.setVisibility(View.VISIBLE);
        } else {
            holder.discountText.setVisibility(View.GONE);
        }
        // A price at or above market hides both the market price and the discount. Otherwise the
        // market price shows and the discount follows the same 0-to-1 test as above.
        if (item.getWireless_price() >= item.getMarket_price()) {
            holder.originPriceText.setVisibility(View.GONE);
            holder.discountText.setVisibility(View.GONE);
        } else {
            holder.originPriceText.setVisibility(View.VISIBLE);
            holder.discountText.setVisibility(0 < catch_discount && catch_discount < 1 ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView imageView;
        public ImageView flagImage;
        public TextView titleText;
        public TextView currentPriceText;
        public TextView originPriceText;
        public TextView discountText;
    }
}
