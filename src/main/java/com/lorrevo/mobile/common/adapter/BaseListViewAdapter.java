/*
 * Base for android.widget list adapters over a list held by reference; a null list counts as zero
 * items, each item id equals its position, and subclasses supply getView.
 */
package com.lorrevo.mobile.common.adapter;

import java.util.List;

public abstract class BaseListViewAdapter<T> extends android.widget.BaseAdapter {

    protected List<T> items;

    public BaseListViewAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
