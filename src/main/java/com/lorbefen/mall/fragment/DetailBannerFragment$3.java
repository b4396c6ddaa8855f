package com.lorbefen.mall.fragment;

import android.content.Context;
import android.view.View;

import com.lorrevo.mobile.R;

import java.util.List;

class DetailBannerFragment$3 extends DetailBannerFragment.SimpleAdapter {
    final DetailBannerFragment fragment;

    DetailBannerFragment$3(DetailBannerFragment fragment, Context context, List imageUrls, View.OnClickListener clickListener) {
        super(context, imageUrls, clickListener);
        this.fragment = fragment;
    }

    /**
     * Full-size pages use their own layout. This is called from the super constructor, before
     * fragment is assigned.
     */
    @Override
    public int getItemLayoutId() {
        return R.layout.detail_banner_item;
    }
}
