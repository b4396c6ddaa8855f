/*
 * Binds a list of goods to list rows, each showing name, current price, a reference market price,
 * a discount tag worked out from the two prices, the item image, a corner badge and the supply
 * place. Rows are recycled through a ViewHolder kept in the view tag, so getView resets every
 * field it uses on each bind. The list given to the constructor is held as is, and getCount,
 * getItem and getView all read it.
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

import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.List;

/**
 * 商品列表适配器
 */
public class ItemAdapter extends BaseAdapter {
    private Context context;
    private List<MKItem> items;

    public ItemAdapter(Context context, List<MKItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
        ViewHolder viewHolder;
        // A new row is inflated and its children looked up once; later binds take them from the
        // tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_list, null);
            viewHolder = new ViewHolder();
            viewHolder.goodsName = (TextView) convertView.findViewById(R.id.item_good_name);
            viewHolder.currentPrice = (TextView) convertView.findViewById(R.id.item_current_price);
            viewHolder.originPrice = (TextView) convertView.findViewById(R.id.item_origin_price);
            viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.item_good_image);
            viewHolder.discount = (TextView) convertView.findViewById(R.id.item_discount);
            viewHolder.cornerImage = (ImageView) convertView.findViewById(R.id.corner);
            viewHolder.flagImage = (ImageView) convertView.findViewById(R.id.flag);
            viewHolder.supplyPlace = (TextView) convertView.findViewById(R.id.supplyPlace);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.goodsName.setText(item.getItem_name());
        viewHolder.currentPrice.setText(NumberUtil.centsToYuan(item.getWireless_price()));
        viewHolder.originPrice.setText("国内参考价：￥" + NumberUtil.centsToYuan(item.getMarket_price()));
        // Ratio of current to market price, e.g. 4500 / 10000 = 0.45. A market price of zero gives
        // an infinite or NaN ratio, which fails the range check below, so no tag is shown.
        double discount = (double) item.getWireless_price() / item.getMarket_price();
        boolean hasDiscount = discount > 0 && discount < 1;
        if (hasDiscount) {
            // Scale to the tenths shown in the tag: 0.45 becomes 4.5, while a ratio under 0.01,
            // e.g. 5 / 10000 giving 0.005, is raised to 0.1 so the tag never reads zero.
            discount = discount * 10 < 0.1 ? 0.1 : discount * 10;
            viewHolder.discount.setText(NumberUtil.truncateDecimal(discount) + "折");
            viewHolder.discount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.discount.setVisibility(View.GONE);
        }

        // Runs after the discount branch and overrides it: when the current price is not below the
        // market price, the reference price is made INVISIBLE, keeping its space, and the tag is
        // hidden.
        if (item.getWireless_price() >= item.getMarket_price()) {
            viewHolder.originPrice.setVisibility(View.INVISIBLE);
            viewHolder.discount.setVisibility(View.GONE);
        } else {
            viewHolder.originPrice.setVisibility(View.VISIBLE);
            viewHolder.discount.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
        }

        // Reset to the placeholder first so a recycled row without an icon URL does not keep the
        // previous item's picture.
        viewHolder.goodsImage.setImageResource(R.drawable.loading_default_img);
        if (!TextUtils.isEmpty(item.getIcon_url())) {
            MKImage.getInstance().getImage(
                    item.getIcon_url(), MKImage.ImageSize.SIZE_250, viewHolder.goodsImage);
        }
        // The corner badge is cleared for the same reason and stays empty when the item has no
        // corner URL.
        viewHolder.cornerImage.setImageBitmap(null);
        if (!TextUtils.isEmpty(item.getCorner_icon_url())) {
            MKImage.getInstance().getImage(item.getCorner_icon_url(), MKImage.ImageSize.SIZE_250, viewHolder.cornerImage);
        }
        viewHolder.supplyPlace.setText(item.getSupply_base());
        return convertView;
    }

    private class ViewHolder {
        public TextView goodsName;
        public TextView currentPrice;
        public TextView originPrice;
        public ImageView goodsImage;
        public TextView discount;
        public ImageView cornerImage;
        public ImageView flagImage;
        public TextView supplyPlace;
    }
}
