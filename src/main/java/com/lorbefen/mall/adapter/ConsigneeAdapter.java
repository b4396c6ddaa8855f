/*
 * Shows consignee addresses as list rows, one per MKConsignee. getView inflates item_consignee
 * only for a new row, caches its views in a ViewHolder stored as the view's tag, and rewrites
 * every field from the item at that position on each call.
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

import com.brilelia.lib.business.consignee.MKConsignee;
import com.lorrevo.mobile.R;

import java.util.List;

public class ConsigneeAdapter extends BaseAdapter {
    private List<MKConsignee> consignees;
    private Context context;

    public ConsigneeAdapter(Context context, List<MKConsignee> consignees) {
        this.context = context;
        this.consignees = consignees;
    }

    @Override
    public int getCount() {
        // The list must be non-null. It is the same list object passed to the constructor, so
        // changes made to that list show up here.
        return consignees.size();
    }

    @Override
    public Object getItem(int position) {
        return consignees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MKConsignee item = consignees.get(position);
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consignee, null);
            holder = new ViewHolder();
            holder.nameAndPhone = (TextView) convertView.findViewById(R.id.address_manage_name_phone);
            holder.cityText = (TextView) convertView.findViewById(R.id.address_manage_city);
            holder.addressText = (TextView) convertView.findViewById(R.id.address_manage_address);
            holder.selectedImage = (ImageView) convertView.findViewById(R.id.address_manage_select);
            holder.defaultText = (TextView) convertView.findViewById(R.id.address_default);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was inflated, so the view
            // lookups are not repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and mobile are joined with a full-width comma, so consignee "A" and mobile "123"
        // give "A，123".
        holder.nameAndPhone.setText(item.getConsignee() + "，" + item.getMobile());
        // The region parts are joined with no separator. Province "P", city "C", area "R" and town
        // "T" give "PCRT", or "PCR" when town is null or empty.
        String province = item.getProvince();
        String city = item.getCity();
        String area = item.getArea();
        // 有 town 时拼接在省市区之后
        if(!TextUtils.isEmpty(item.getTown())) {
            holder.cityText.setText(province + city + area + item.getTown());
        } else {
            holder.cityText.setText(province + city + area);
        }
        holder.addressText.setText(item.getAddress());
        // Both flags set visibility in each branch because a reused row may still show the marks
        // of its previous item.
        if (item.isIs_selected()) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.GONE);
        }
        if (item.getIs_default()) {
            holder.defaultText.setVisibility(View.VISIBLE);
        } else {
            holder.defaultText.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds a row's views so they are found once per inflated row, not on every bind.
     */
    private class ViewHolder {
        public TextView nameAndPhone;
        public TextView cityText;
        public TextView addressText;
        public ImageView selectedImage;
        public TextView defaultText;
    }
}
