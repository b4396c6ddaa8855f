package com.lorrevo.mobile.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class TMSHomeFragment$4 implements View.OnClickListener {
    final TMSHomeFragment fragment;

    TMSHomeFragment$4(TMSHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scrolls back to the top and hides the button at once. The scroll listener then sets its
     * visibility again from the offset.
     */
    @Override
    public void onClick(View view) {
        ((RecyclerView) this.fragment.mContentRv.getRefreshableView()).smoothScrollToPosition(0);
        view.setVisibility(View.GONE);
    }
}
