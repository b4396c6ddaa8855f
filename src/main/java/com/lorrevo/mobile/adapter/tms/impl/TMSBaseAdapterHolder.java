package com.lorrevo.mobile.adapter.tms.impl;

import android.view.View;

import com.lorrevo.mobile.adapter.tms.TMSHolder;
import com.lorrevo.utils.ui.adapter.BaseAdapter;

/**
 * The RecyclerView holder of every TMS adapter. The default adapter hangs a TMSHolder on it; other
 * adapters subclass it and keep their values as extras.
 */
public class TMSBaseAdapterHolder extends BaseAdapter.BaseHolder {

    private TMSHolder holder;

    public TMSBaseAdapterHolder(View itemView) {
        super(itemView);
    }

    public TMSBaseAdapterHolder(View itemView, TMSHolder holder) {
        super(itemView);
        this.holder = holder;
    }

    public TMSHolder getHolder() {
        return holder;
    }

    /**
     * Called for every visible holder when the list stops scrolling.
     */
    public void onScrollIdle() {
        onExposure();
    }

    /**
     * Reports that the row is on screen.
     */
    public void onExposure() {
        if (holder != null) {
            holder.trackExposure();
        }
    }
}
