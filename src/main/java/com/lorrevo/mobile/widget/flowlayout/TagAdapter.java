/*
 * Holds the data list, a set of positions that start selected, and one listener, which a
 * TagFlowLayout sets on itself to rebuild its tags whenever notifyDataChanged runs. Subclasses
 * build each tag view and may override the selection hooks to restyle tags.
 */
package com.lorrevo.mobile.widget.flowlayout;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Gives a TagFlowLayout its tags: one view per data item, and the positions that start selected.
 */
public abstract class TagAdapter<T> {

    private List<T> datas;
    private final Set<Integer> checkedPositions = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        // The list is kept as passed, so later changes to it show on the next notifyDataChanged.
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        // The array is copied into a new list, so later changes to the array do not reach the
        // adapter.
        this.datas = new ArrayList<>(Arrays.asList(datas));
    }

    public TagAdapter(Context context, List<T> datas) {
        // The context is not used.
        this(datas);
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    /**
     * Marks these positions selected and redraws the tags.
     */
    public void setSelectedList(int... positions) {
        // Duplicates collapse in the set, e.g. 2, 2, 5 selects two tags.
        Set<Integer> set = new HashSet<>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> positions) {
        // Replaces the previous selection; null clears it.
        checkedPositions.clear();
        if (positions != null) {
            checkedPositions.addAll(positions);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        // Returns the live set, not a copy; TagFlowLayout only reads it.
        return checkedPositions;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /**
     * Called for every position on each rebuild, after the old views are removed.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Called when the tag at this position becomes selected; the default marks its view selected.
     */
    public void onSelected(int position, View view) {
        view.setSelected(true);
    }

    public void unSelected(int position, View view) {
        view.setSelected(false);
    }

    public boolean setSelected(int position, T t) {
        // Returning true makes the tag start selected when the tags are built, just like an entry
        // in the selected positions; the default selects none.
        return false;
    }
}
