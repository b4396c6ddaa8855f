/*
 * Builds one tracking page per delivery package. Each page is an ExpressFragment that receives its
 * Delivery_info as a Serializable argument under the key "data". A null or empty package array
 * still yields a single page, an ErrorDeliveryFragment, because getCount and getItem treat that
 * case the same way.
 */
package com.lorbefen.mall.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.order.get.MKOrder;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.fragment.ExpressFragment;

public class ExpressFragmentPagerAdapter extends FragmentPagerAdapter {
    private MKOrder.Delivery_info deliveryInfos[];

    public ExpressFragmentPagerAdapter(FragmentActivity activity, MKOrder.Delivery_info deliveryInfos[]) {
        super(activity.getSupportFragmentManager());
        this.deliveryInfos = deliveryInfos;
    }

    @Override
    public Fragment getItem(int position) {
        // Matches getCount: an empty case reports one page, so position 0 lands here instead of
        // indexing the array.
        if (deliveryInfos == null || deliveryInfos.length == 0) {
            return new ErrorDeliveryFragment();
        }
        ExpressFragment fragment = new ExpressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", deliveryInfos[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // For example, three packages give three pages, and null or zero packages give one error
        // page.
        return deliveryInfos == null || deliveryInfos.length == 0 ? 1 : deliveryInfos.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are 1-based: position 0 reads 包裹1.
        return "包裹" + (position + 1);
    }


    //没有物流信息时显示的页面
    public static class ErrorDeliveryFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Reuses the empty-coupon layout, swapping in the no-history image and a message that
            // there is no logistics information.
            View rootView = inflater.inflate(R.layout.view_notify_coupon_empty, null);
            ((ImageView) rootView.findViewById(R.id.coupon_null_image)).setImageResource(R.drawable.no_history);
            ((TextView) rootView.findViewById(R.id.coupon_empty)).setText("没有相关的物流信息哦~");
            return rootView;
        }
    }
}
