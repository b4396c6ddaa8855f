/*
 * Lists settings entries, each row showing the entry's title and icon resource. A ViewHolder kept
 * in the row's tag lets recycled rows skip the child lookups.
 */
package com.lorbefen.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.model.Setting;

import java.util.List;

/**
 * 设置列表Adapter
 */
public class SettingAdapter extends BaseAdapter{
    private List<Setting> settings;
    private Context context;
    public SettingAdapter(Context context, List<Setting> settings) {
        this.settings = settings;
        this.context = context;
    }
    @Override
    public int getCount() {
        return settings.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; the entries are reachable only through the list passed
        // to the constructor.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private class ViewHolder{
        private TextView title;
        private ImageView icon;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_setting,null);
            holder.title = (TextView) view.findViewById(R.id.setting_text);
            holder.icon = (ImageView) view.findViewById(R.id.setting_icon);
            view.setTag(holder);
        } else{
            holder = (ViewHolder) view.getTag();
        }
        // Both fields are set on every bind, so a recycled row never keeps the previous entry's
        // text or icon.
        holder.title.setText(settings.get(i).getTitle());
        holder.icon.setImageResource(settings.get(i).getIconResId());
        return view;
    }
}
