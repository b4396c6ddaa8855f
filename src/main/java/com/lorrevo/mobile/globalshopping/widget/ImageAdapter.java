/*
 * Holds a list of image URL strings for a grid view and offers onItemClick as an empty hook that
 * subclasses override to react to a tapped index.
 */
package com.lorrevo.mobile.globalshopping.widget;

import android.view.ViewGroup;

import java.util.List;

public class ImageAdapter {

    public ImageAdapter() {
    }

    public ImageAdapter(List<String> items) {
        this.items = items;
    }

    private List<String> items;

    protected  void onItemClick(ViewGroup parent, int postition, List<String> items){}

    /**
     * A null list gives null, but an out-of-range index still goes straight to List.get.
     */
    public String getItem(int index) {
        return items != null ? items.get(index) : null;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }

}
