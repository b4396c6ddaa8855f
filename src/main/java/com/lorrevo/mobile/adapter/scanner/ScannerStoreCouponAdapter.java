/*
 * Shows a list of StoreCoupons as ListView rows, each with the coupon's tag in a name field and
 * its text in a content field. getView inflates a row once and keeps its two TextViews in a
 * ScannerStoreCouponViewHolder stored as the view's tag, so recycled rows skip findViewById.
 * ScannerUserPraiseAdapter uses it for the store coupon list of a scanned product.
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

public class ScannerStoreCouponAdapter extends BaseAdapter {
   private Context context;
    private List<StoreCoupons> coupons;

    public ScannerStoreCouponAdapter(Context context, List<StoreCoupons> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never calls getView, which reads the
        // list without a null check.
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
        ScannerStoreCouponViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv_scanner_store_coupon, null);
            viewHolder = new ScannerStoreCouponViewHolder();
            viewHolder.activeName = (TextView) convertView.findViewById(R.id.tv_active_name);
            viewHolder.activeContent = (TextView) convertView.findViewById(R.id.tv_active_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ScannerStoreCouponViewHolder) convertView.getTag();
        }
        viewHolder.activeName.setText(coupons.get(i).getTag());
        viewHolder.activeContent.setText(coupons.get(i).getStr());

        return convertView;
    }
}
