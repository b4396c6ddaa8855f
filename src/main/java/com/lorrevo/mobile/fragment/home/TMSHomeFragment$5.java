package com.lorrevo.mobile.fragment.home;

import android.support.v7.widget.RecyclerView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.data.bean.home.TMSHomeApiBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;

import java.util.Map;

/**
 * Result handler for both first-page loads (bizParams null) and next-page loads (bizParams
 * non-null).
 */
class TMSHomeFragment$5 implements MKBusinessListener {
    final TMSHomeFragment fragment;
    final Map bizParams;

    TMSHomeFragment$5(TMSHomeFragment fragment, Map map) {
        this.fragment = fragment;
        this.bizParams = map;
    }

    @Override
    public void onSuccess(MKBaseObject object) {
        // The response may arrive after the fragment or activity is gone, and touching views then
        // must be avoided.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && !this.fragment.isDetached()) {
            this.fragment.stopLoading();
            TMSHomeApiBean homeApiResp = (TMSHomeApiBean) object;
            if (homeApiResp == null || homeApiResp.getData() == null) {
                // An empty next page keeps the current content. Only an empty first page shows the
                // no-data view.
                if (this.bizParams == null) {
                    TMSHomeFragment.updateContentState(this.fragment, 2);
                    return;
                }
                return;
            }
            TMSHomeFragment.updateContentState(this.fragment, 1);
            TMSPageInfo newPageInfo = homeApiResp.getData();
            if (this.bizParams == null) {
                ((RecyclerView) this.fragment.mContentRv.getRefreshableView()).removeOnScrollListener(this.fragment.scrollListener);
                this.fragment.adapter = TMSHelper.bindRecyclerView((RecyclerView) this.fragment.mContentRv.getRefreshableView(), newPageInfo);
                ((RecyclerView) this.fragment.mContentRv.getRefreshableView()).addOnScrollListener(this.fragment.scrollListener = this.fragment.new ScrollListener());
                this.fragment.pageInfo = newPageInfo;
            } else {
                // Next pages are appended to the existing adapter and page info without rebinding.
                TMSHelper.appendPage(this.fragment.adapter, this.fragment.pageInfo, newPageInfo);
            }
            // Pull-up stays enabled while either server paging or the bound content can still
            // provide more.
            if (this.fragment.pageInfo.getNextParams() == null && !TMSHelper.loadMore((RecyclerView) this.fragment.mContentRv.getRefreshableView())) {
                this.fragment.mContentRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                this.fragment.mContentRv.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // A successful response with no items still shows the no-data view.
            if (this.fragment.adapter.getItemCount() == 0) {
                TMSHomeFragment.updateContentState(this.fragment, 2);
            }
        }
    }

    @Override
    public void onFail(MKBaseObject object) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && !this.fragment.isDetached()) {
            this.fragment.stopLoading();
            // Failures on a next page leave the loaded content visible.
            if (this.bizParams == null) {
                TMSHomeFragment.updateContentState(this.fragment, 2);
            }
        }
    }

    @Override
    public void onError() {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && !this.fragment.isDetached()) {
            if (this.bizParams == null) {
                // Only a first-page error replaces the list with the network view and retry
                // button.
                TMSHomeFragment.updateContentState(this.fragment, 3);
            }
            this.fragment.stopLoading();
        }
    }
}
