package com.lorbefen.mall.fragment;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.get.MKAuction;
import com.brilelia.lib.business.item.get.MKAuctionStatusResponse;

class DetailAuctionUpFragment$4 implements MKBusinessListener {
    final DetailAuctionUpFragment fragment;

    DetailAuctionUpFragment$4(DetailAuctionUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        if (this.fragment.getView() == null) return;
        // Both network errors and failed responses retry the status poll after 5 s.
        this.fragment.postRefresh(5000L);
    }

    @Override
    public void onFail(MKBaseObject result) {
        if (this.fragment.getView() == null) return;
        this.fragment.postRefresh(5000L);
    }

    @Override
    public void onSuccess(MKBaseObject result) {
        if (this.fragment.getView() == null) return;
        MKAuctionStatusResponse statusResp = (MKAuctionStatusResponse) result;
        MKAuction auction = statusResp.getData().getAuction();
        if (auction != null) {
            // Only the price, next cut time, own price and buyer flag are copied. The rest of data
            // stays as loaded.
            this.fragment.data.setPrice(auction.getPrice());
            this.fragment.data.setNext_cut_time(auction.getNext_cut_time());
            this.fragment.data.setMy_price(auction.getMy_price());
            this.fragment.data.setIs_buyer(auction.getIs_buyer());
            // The server decides when the next poll runs.
            this.fragment.postRefresh(statusResp.getData().getTime_interval());
            int sysLifecycle = auction.getLifecycle();

            int prevLifecycle = this.fragment.data.getLifecycle();
            // The countdown is rescheduled only when the lifecycle changes and polling may
            // continue. It uses the server time from this response.
            if (prevLifecycle != sysLifecycle) {
                this.fragment.data.setLifecycle(sysLifecycle);
                if (this.fragment.canRefresh()) {
                    this.fragment.scheduleRefresh(statusResp.getData().getTime());
                }
            }
        } else {
            this.fragment.postRefresh(5000L);
        }
        // This runs even when no auction came back, so the view always shows the latest data.
        this.fragment.updateView();
    }
}
