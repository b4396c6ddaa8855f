package com.lorbefen.mall.fragment;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.utils.NumberUtil;

class DetailAuctionUpFragment$3 implements MKBusinessListener {
    final DetailAuctionUpFragment fragment;

    /**
     * The bid that was sent, kept so that success can show it without waiting for the next poll.
     */
    final long price;

    DetailAuctionUpFragment$3(DetailAuctionUpFragment fragment, long price) {
        this.fragment = fragment;
        this.price = price;
    }

    @Override
    public void onError() {
        // Failures only show a toast, and the displayed price stays as it was.
        UIUtil.toast(this.fragment.activity2, this.fragment.getString(R.string.http_error));
    }

    @Override
    public void onFail(MKBaseObject result) {
        UIUtil.toast(this.fragment.activity2, result.getMsg());
    }

    @Override
    public void onSuccess(MKBaseObject result) {
        UIUtil.toast(this.fragment.activity2, "叫价成功");
        this.fragment.postRefresh(1L);
        // Shows the sent bid as the user's price immediately. The refresh posted above replaces it
        // once the status arrives.
        this.fragment.bottomHolder.priceView.setText(NumberUtil.centsToYuan(this.price));
    }
}
