/*
 * RecyclerView adapter base that puts an optional header row ahead of the data items and hands the
 * rest to subclasses. Each adapter position is reduced by the header count (0 or 1) before it
 * reaches the abstract data methods, so subclasses see data indexes starting at 0. addItems and
 * removeItems change only the list and call no notify method, so callers must report changes to
 * RecyclerView themselves.
 */
package com.lorrevo.mobile.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrevo.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the base class for adapters to be used in
 * RecyclerView.
 */
public abstract class BaseAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    protected String tag;

    /**
     * View type returned for position 0 whenever a header is set; onCreateViewHolder sends this
     * value to the header.
     */
    private static final int headerViewType = 1;

    protected  List<M> items;
    private HeaderItem header;

    public BaseAdapter() {
        tag = getClass().getSimpleName();
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {

        int headerCount = getHeaderCount();
        return headerCount + (items != null ? items.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {

        int headerCount = getHeaderCount();
        // With a header, position 0 gives the header type and position 3 asks the subclass for
        // data index 2; without one, positions pass through unchanged.
        int viewType = headerCount == 1 && position == 0 ? 1 : getDataItemViewType(position - headerCount);
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context parentContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parentContext);

        RecyclerView.ViewHolder vh;
        if(viewType == headerViewType) { // create header view holder
            // The header's layoutRes is inflated against the parent without attaching, since
            // RecyclerView attaches item views itself.
            vh = header.createViewHolder(inflater.inflate(header.layoutRes, parent, false));
        } else {// create data view holder
            vh = onCreateDataViewHolder(inflater, parent, viewType);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int headerCount = getHeaderCount();
        if(headerCount == 1 && position == 0) {
            Log.info(tag, "bind data to header");
            header.bindViewHolder(holder);
        } else {
            // Unchecked cast: the adapter extends the raw Adapter type, so data row holders are
            // assumed to be the VH the subclass created.
            onBindDataViewHolder((VH) holder, position - headerCount);
        }
    }

    public void setHeader(HeaderItem header) {

        this.header = header;
    }

    /**
     * Returns the position used, or -1 if the list is null or empty. A negative position, or one
     * at or past the count of data items (the header not counted), appends at the end.
     */
    public int addItems(int position, List<M> items) {

        if(items != null && !items.isEmpty()) {

            int len = getItemCount() - getHeaderCount();
            if(position < 0) {
                Log.warn(tag, "addItems Position is negative! adding items to the end");
                position = len;
            }

            // With 5 data items, position 2 inserts before the third item; position 7 appends, yet
            // 7 is still returned.
            if(position < len) {
                this.items.addAll(position, items);
            } else {
                this.items.addAll(items);
            }
        } else {
            Log.error(tag, "addItems No items to add!");
            position = -1;
        }

        return  position;
    }

    public void removeItems(int position, int count) {

        int len = getItemCount() - getHeaderCount();
        Log.debug(tag, "remove items from " + position + " to " + (position + count));
        // Rejects ranges that start before 0 or run past the data end, such as position 3 with
        // count 3 on 5 items.
        if(position < 0 || position + count > len) {
            Log.error(tag, "failed:remove items is out of bounds of data");
        } else if(count == 0 || len == 0) {
            Log.warn(tag, "nothing to delete!");
        } else {
            // Removes from the highest index down so indexes still to be removed do not shift;
            // position 2 with count 3 removes 4, then 3, then 2.
            for(int i = position + count - 1; i >= position; --i) {
                items.remove(i);
            }
        }
    }

    public boolean isEmpty() {
        return items != null ? items.isEmpty() : true;
    }

    /**
     * create view holder for custom data item
     */
    protected abstract VH onCreateDataViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * bind data to custom view holder
     */
    protected abstract void onBindDataViewHolder(VH holder, int position);

    /**
     * return the data item view type
     */
    protected abstract int getDataItemViewType(int position);

    protected int getHeaderCount() {
        return header == null ? 0 : 1;
    }
}
