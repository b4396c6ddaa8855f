/*
 * ListView adapter for a shop's home page, holding a flat list of DTO objects.
 * ShopHomeAdapterHelper maps each DTO's class to a view type index, a layout and a holder class.
 * getView inflates that layout and creates the holder once per recycled view, keeps the holder in
 * the view tag, then rebinds it to the current item. The whole list is replaced either by
 * setShopDetail or by showError.
 */
package com.lorbefen.mall.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brilelia.lib.multiple.shop.detail.MKShopDetail;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.shop.pojo.ShopErrorDTO;

import java.util.ArrayList;
import java.util.List;

public class ShopHomeAdapter extends BaseAdapter {
    private final Context context;
    private LayoutInflater inflater;
    private ShopHomeAdapterHelper helper;
    private final List<Object> items;

    public ShopHomeAdapter(Context context) {
        this.context = context;
        helper = new ShopHomeAdapterHelper();
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<Object>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        ShopHomeHolder holder;
        // A recycled view carries a holder of the matching type, because ListView only hands back
        // views of the same getItemViewType.
        if (convertView == null) {
            convertView = inflater.inflate(helper.getLayoutRes(itemViewType), null);
            holder = helper.createHolder(itemViewType, context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShopHomeHolder) convertView.getTag();
        }

        holder.setData(getItem(position));
        holder.setPosition(position);

        return convertView;
    }

    public void setShopDetail(MKShopDetail data) {
        // A null detail leaves the current list on screen, including any error row.
        if (data != null) {
            items.clear();
            items.addAll(helper.buildItems(data, context));
            super.notifyDataSetChanged();
        }
    }


    public void showError(int errorType) {
        List<Object> list = new ArrayList<>();
        // Any errorType other than 1 or 2 leaves the list empty, which blanks the page.
        if (errorType == 1) {
            list.add(new ShopErrorDTO(R.drawable.error_shop_img, "获取店铺信息失败"));
        } else if (errorType == 2) {
            list.add(new ShopErrorDTO(R.drawable.error_shop_img, "网络连接失败，请检查网络设置"));
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return helper.getStyleIndex(getItem(position));
    }

    @Override
    public int getViewTypeCount() {
        return helper.getStyleCount();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
