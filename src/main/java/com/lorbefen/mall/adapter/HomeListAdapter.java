/*
 * Binds Product entries to home list rows showing an image, title, wireless price, struck-through
 * market price and a discount label. Prices arrive as strings. They are displayed through
 * centsStringToYuan and compared through NumberUtil.parseLongPart, while the discount ratio uses
 * Double.valueOf on the raw strings. An exception while working out the discount hides the label
 * and leaves the rest of the row as already set.
 */
package com.lorbefen.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.home.model.Product;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.ArrayList;

public class HomeListAdapter extends BaseAdapter {
    private ArrayList<Product> products;
    private Context context;

    public HomeListAdapter(Context context, ArrayList<Product> products) {
        this.products = products;
        this.context = context;
    }

    public int getCount() {
        // A null list counts as empty, and getItem then returns null instead of throwing.
        return products != null ? products.size() : 0;
    }

    public Object getItem(int position) {
        return products != null ? products.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Product product = (Product) getItem(position);
        ViewHolder holder = null;

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_itemstyle1, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(cn.udesk.R.id.image);
            holder.titleText = (TextView) convertView.findViewById(cn.udesk.R.id.title);
            holder.wirelessPriceText = (TextView) convertView.findViewById(R.id.wirelessPrice);
            holder.discountText = (TextView) convertView.findViewById(R.id.discount);
            holder.marketPriceText = (TextView) convertView.findViewById(R.id.marketPrice);
            // The paint flags are replaced with strike-through plus anti-alias only when the row
            // is inflated. The paint keeps them, so recycled rows stay struck through.
            holder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imageView.setImageResource(R.drawable.loading_default_img);
        // The placeholder is set before the request so a recycled row starts from it rather than
        // from the previous product's picture.
        MKImage.getInstance().getImage(product.getImageUrl(), null, holder.imageView);
        holder.titleText.setText(product.getText());
        holder.wirelessPriceText.setText(NumberUtil.centsStringToYuan(product.getWirelessPrice()));
        holder.marketPriceText.setText("￥" + NumberUtil.centsStringToYuan(product.getMarketPrice()));

        try {
            // Both parsed prices must be positive before a ratio is tried. Example: "6800" and
            // "8000" give 0.85, which is scaled to 8.5 for truncateDecimal and 折. A scaled value
            // under 0.1 is raised to 0.1.
            if (NumberUtil.parseLongPart(product.getWirelessPrice()) > 0 && NumberUtil.parseLongPart(product.getMarketPrice()) > 0) {
                double catch_discount = Double.valueOf(product.getWirelessPrice()) / Double.valueOf(product.getMarketPrice());
                if (0 < catch_discount && catch_discount < 1) {
                    double temp = catch_discount * 10;
                    if (temp < 0.1) {
                        temp = 0.1;
                    }
                    holder.discountText.setText(NumberUtil.truncateDecimal(Double.valueOf(temp)) + "折");
                    holder.discountText.setVisibility(View.VISIBLE);
                }
            } else {
                // INVISIBLE keeps the label's space in the row.
                holder.discountText.setVisibility(View.INVISIBLE);
            }
            // This comparison overrides the visibility set above. A price at or above market hides
            // both labels. Otherwise the market price shows, and the discount shows only when the
            // wireless price is positive.
            if (NumberUtil.parseLongPart(product.getWirelessPrice()) >= NumberUtil.parseLongPart(product.getMarketPrice())) {
                holder.marketPriceText.setVisibility(View.GONE);
                holder.discountText.setVisibility(View.GONE);
            } else {
                holder.marketPriceText.setVisibility(View.VISIBLE);
                holder.discountText.setVisibility(NumberUtil.parseLongPart(product.getWirelessPrice()) > 0 ? View.VISIBLE : View.INVISIBLE);
            }

        } catch (Exception e) {
            // A non-numeric price string makes Double.valueOf throw NumberFormatException, and a
            // null one throws NullPointerException; either lands here.
            holder.discountText.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Caches one inflated row's views, kept as that row's tag.
     */
    private class ViewHolder {
        public ImageView imageView;
        public TextView titleText;
        public TextView wirelessPriceText;
        public TextView discountText;
        public TextView marketPriceText;
    }
}
