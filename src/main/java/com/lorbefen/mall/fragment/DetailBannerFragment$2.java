package com.lorbefen.mall.fragment;

import android.view.View;

class DetailBannerFragment$2 implements View.OnClickListener {
    final DetailBannerFragment fragment;

    DetailBannerFragment$2(DetailBannerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Tapping an image in the full-size viewer closes it.
     */
    @Override
    public void onClick(View view) {
        if (this.fragment.bigBannerDialog != null) {
            this.fragment.bigBannerDialog.dismiss();
        }
    }
}
