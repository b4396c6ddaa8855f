/*
 * Lists stores vertically, showing a name, distance and address in each row. Views are reused
 * through a StoreVeriViewHolder kept in each row's tag. The text is set straight from each
 * StoreListBean, with no empty checks.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.store.StoreListBean;
import com.lorrevo.mobile.utils.Utils;

import java.util.List;

public class StoreVeriLvAdapter extends BaseAdapter{

    private List<StoreListBean> stores;
    private Context context;

    public StoreVeriLvAdapter(Context _context ,List<StoreListBean> _stores){
        this.context = _context;
        this.stores = _stores;
    }

    @Override
    public int getCount() {

        // Reports zero rows unless Utils.hasElements accepts the list, so getView is never asked
        // for a row of a rejected list.
        if(Utils.hasElements(stores)){
            return stores.size();
        }
        return 0;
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

        StoreVeriViewHolder viewHolder = null;
        if(convertView == null){
            // Inflated with no parent. Its views are looked up only once per inflated row.
            convertView = View.inflate(context, R.layout.item_lv_store_verti,null);
            viewHolder = new StoreVeriViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_item_store_name_ver);
            viewHolder.distanceView = (TextView) convertView.findViewById(R.id.tv_item_store_distance_ver);
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.tv_item_store_address_ver);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (StoreVeriViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(stores.get(position).getStore_name());
        viewHolder.distanceView.setText(""+stores.get(position).getDistance());
        viewHolder.addressView.setText(stores.get(position).getAddress());

        return convertView;
    }
}
