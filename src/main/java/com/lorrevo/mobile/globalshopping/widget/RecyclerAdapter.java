/*
 * Supplies a list of items and a getView method that builds a view for an item when convertView is
 * null, or otherwise rebinds the given convertView, which ReusableLinearLayout depends on when
 * reusing children.
 */
package com.lorrevo.mobile.globalshopping.widget;

import android.view.View;

import java.util.List;

/**
 * 一个轻量级复用列表
 */

public abstract class RecyclerAdapter<T> {

    public RecyclerAdapter(List<T> items) {
        this.items = items;
    }

    private  List<T> items;

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public T getItem(int index) {
        return items != null ? items.get(index) : null;
    }

    public abstract View getView(View convertView, T t, int index);

}
