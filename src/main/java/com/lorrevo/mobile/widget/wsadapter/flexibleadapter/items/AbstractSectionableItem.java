package com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/**
 * An item that belongs to the section of a header item.
 */
public abstract class AbstractSectionableItem<VH extends RecyclerView.ViewHolder, H extends AbstractHeaderItem> extends AbstractFlexibleItem<VH> {

    protected H header;

    public AbstractSectionableItem(H header) {
        this.header = header;
    }

    public H getHeader() {
        return header;
    }

    public void setHeader(H header) {
        this.header = header;
    }
}
