/*
 * Shows one image row for each store detail bean. It inflates item_lv_store_detail only when no
 * view is handed back for reuse, and caches that view's children in a holder kept in its tag. Each
 * bind loads the bean's thumb through QcsImageLoader. When the bean or its thumb is rejected, the
 * image is cleared, so a recycled row never keeps an earlier picture.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.store.StoreDetailActivityBean;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.List;

public class StoreDetailAdapter extends BaseAdapter{

    private List<StoreDetailActivityBean> details;
    private Context context;

    public StoreDetailAdapter(List<StoreDetailActivityBean> _details,Context _context){
        this.details = _details;
        this.context = _context;
    }

    @Override
    public int getCount() {
        // size() is called with no check, so details has to be non-null before the list asks for
        // rows.
        return details.size();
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
        ViewHolder holder = null;
        if(convertView == null){
            // Inflated with no parent, so the root layout parameters of item_lv_store_detail are
            // not applied here.
            convertView = View.inflate(context,R.layout.item_lv_store_detail,null);
            holder = new ViewHolder();
            holder.imageView = (WSImageView) convertView.findViewById(R.id.iv_store_detail);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_item_store_detail);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        if(Utils.isNotNull(details.get(position))&&Utils.isNotEmpty(details.get(position).getThumb())){
            QcsImageLoader.getInstance().displayImage(details.get(position).getThumb(),holder.imageView,3,QcsImageLoaderOption.getGreenEmptyOptions());
        }else{
            // Clearing the drawable keeps a recycled row from showing the previous row's image.
            holder.imageView.setImageDrawable(null);
        }
        return convertView;
    }

    private class ViewHolder{
        WSImageView imageView;
        LinearLayout container;
    }
}
