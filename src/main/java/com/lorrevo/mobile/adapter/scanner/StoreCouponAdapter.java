/*
 * Shows a list of StoreCoupons as single-line ListView rows, each joining the coupon's tag and
 * text. A row is inflated once and its TextView cached in a StoreCouponViewHolder stored as the
 * view's tag. StoreNearbyAdapter builds one of these for each nearby store that has promotions.
 */
package com.lorrevo.mobile.adapter.scanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.scannerproduct.StoreCoupons;

import java.util.List;

public class StoreCouponAdapter extends BaseAdapter {
    private Context context;
    private List<StoreCoupons> coupons;

    public StoreCouponAdapter(Context context, List<StoreCoupons> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getView, which reads the list without a check, is never
        // called.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        StoreCouponViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv_store_coupon_active, null);
            viewHolder = new StoreCouponViewHolder();
            viewHolder.activeContent = (TextView) convertView.findViewById(R.id.tv_active_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StoreCouponViewHolder) convertView.getTag();
        }
        // Tag and text are joined with a spaced bar, so tag Sale and text 10 off give Sale | 10
        // off.
        viewHolder.activeContent.setText(coupons.get(i).getTag() + " | " + coupons.get(i).getStr());

        return convertView;
    }
}
