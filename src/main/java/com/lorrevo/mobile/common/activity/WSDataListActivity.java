/*
 * Binds a ListDataChoreographer to the pull-to-refresh layout of WSPtrBaseActivity. The
 * choreographer is built in initDataPrompt and starts the first load in onPostCreate when the
 * device is online. Pull-down calls load with counts reset, pull-up calls loadList, and onDestroy
 * cancels everything. The bar state is not forced here, so the footer follows the inherited value.
 */
package com.lorrevo.mobile.common.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorrevo.dataware.base.IListDataContext;
import com.lorrevo.dataware.base.ListDataChoreographer;
import com.lorrevo.dataware.network.ConnectionUtils;
import com.lorrevo.mobile.widget.refresh.PtrDefaultHandler2;
import com.lorrevo.mobile.widget.refresh.PtrFrameLayout;

/**
 * Pull-to-refresh list activity backed by a {@link ListDataChoreographer}. Data is loaded in
 * onPostCreate when the device is online.
 */
public abstract class WSDataListActivity<T, M> extends WSPtrBaseActivity implements IListDataContext<T, M> {
    protected ListDataChoreographer<T, M> choreographer;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (ConnectionUtils.isOnline(this)) {
            loadData(true);
        } else {
            if (dataPrompt != null) {
                showNetworkError();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        choreographer.cancelAll();
    }

    /**
     * resetCounts is true for the first load, for pull-down and for retry.
     */
    public void loadData(boolean resetCounts) {
        choreographer.load(resetCounts);
    }

    protected void refreshData() {
        // The pull-up path calls loadList directly, not load.
        choreographer.loadList();
    }

    @Override
    protected void initPtrLayout(PtrFrameLayout ptrFrame) {
        super.initPtrLayout(ptrFrame);

        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });
    }

    @Override
    protected void initDataPrompt(View anchorView) {
        super.initDataPrompt(anchorView);
        // choreographer is assigned only here, after super has created the default prompt.
        // onPostCreate and onDestroy both dereference it.
        choreographer = new ListDataChoreographer<>(this, dataPrompt);
    }

    protected void showNetworkError() {
        if (dataPrompt != null) {
            dataPrompt.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries only when online. Taps while offline leave the error prompt in
                    // place.
                    if (ConnectionUtils.isOnline(getBaseContext())) {
                        loadData(true);
                    }
                }
            });
        }
        // Empty ends are shown while the prompt covers the content. hide() on the prompt reapplies
        // the chosen ends.
        resetEndViews();
    }
}
