package com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/**
 * A section header. With headers displayed, the adapter puts it above the first item of its
 * section.
 */
public abstract class AbstractHeaderItem<VH extends RecyclerView.ViewHolder> extends AbstractFlexibleItem<VH> {
}
