/*
 * Binds a DataChoreographer to the pull-to-refresh layout of WSPtrBaseActivity. The choreographer
 * is built in initDataPrompt and then drives every load with reset true: the first load in
 * onPostCreate, each pull-down and each retry tap. onDestroy cancels it. The bar state at index 2
 * is forced to 3, so pulling up only logs.
 */
package com.lorrevo.mobile.common.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorrevo.dataware.base.DataChoreographer;
import com.lorrevo.dataware.base.IDataContext;
import com.lorrevo.dataware.network.ConnectionUtils;
import com.lorrevo.log.Log;
import com.lorrevo.mobile.widget.refresh.PtrDefaultHandler2;
import com.lorrevo.mobile.widget.refresh.PtrFrameLayout;

/**
 * Pull-to-refresh activity backed by a {@link DataChoreographer}. Data is loaded in
 * onPostCreate when the device is online; load more is not supported.
 */
public abstract class WSDataActivity<M> extends WSPtrBaseActivity implements IDataContext<M> {
    static final String TAG2 = WSDataActivity.class.getSimpleName();
    protected DataChoreographer<M> choreographer;

    @Override
    protected int[] filterBarStates(int[] states) {
        // Index 2 picks the end views in applyEndViews. A value of 3 means a material header with
        // an empty footer, so no load-more footer is shown.
        states[2] = 3;
        return states;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // When offline at start, no load is attempted. The network-error prompt is shown instead,
        // and only if a prompt exists.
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

    protected void loadData(boolean reset) {
        choreographer.load(reset);
    }

    @Override
    protected void initPtrLayout(PtrFrameLayout ptrFrame) {
        super.initPtrLayout(ptrFrame);

        // Fails for a subclass whose own filterBarStates moved index 2 away from 3.
        if (barStates[2] != 3) {
            throw new IllegalStateException("do not change styleArray[2]");
        }

        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                Log.debug(TAG2, "onLoadMoreBegin not supported here");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
    }

    @Override
    protected void initDataPrompt(View anchorView) {
        super.initDataPrompt(anchorView);
        // Built after super so the DefaultDataPrompt made there is passed in. choreographer stays
        // null until this runs, and both load and cancelAll dereference it.
        choreographer = new DataChoreographer<>(this, dataPrompt);
    }

    protected void showNetworkError() {
        if (dataPrompt != null) {
            dataPrompt.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while still offline does nothing and leaves the error prompt up.
                    if (ConnectionUtils.isOnline(getBaseContext())) {
                        loadData(true);
                    }
                }
            });
        }
        // Empty ends are shown while the error prompt covers the content. The prompt's hide()
        // brings the chosen ends back through applyEndViews.
        resetEndViews();
    }
}
