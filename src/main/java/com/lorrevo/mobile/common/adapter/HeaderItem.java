/*
 * Single header row for BaseAdapter: the adapter inflates layoutRes, passes the view to
 * createViewHolder, then calls bindViewHolder, which receives no data, so subclasses keep their
 * own.
 */
package com.lorrevo.mobile.common.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class HeaderItem<VH extends RecyclerView.ViewHolder> {

    public String tag;
    @LayoutRes
    protected int layoutRes;

    public HeaderItem(@LayoutRes int layoutRes) {
        tag = getClass().getSimpleName();
        this.layoutRes = layoutRes;
    }

    public abstract VH createViewHolder(View itemView);
    public abstract void bindViewHolder(VH holder);
}
