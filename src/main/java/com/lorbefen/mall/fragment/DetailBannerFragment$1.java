package com.lorbefen.mall.fragment;

import android.view.View;

import java.util.List;

class DetailBannerFragment$1 implements View.OnClickListener {
    final DetailBannerFragment fragment;

    final List list;

    DetailBannerFragment$1(DetailBannerFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        // Opens the full-size viewer with the URL list captured at bind time.
        this.fragment.showBigBanner(this.list);
    }
}
