package com.lorrevo.mobile.widget.wsadapter.flexibleadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractFlexibleItem;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractHeaderItem;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractSectionableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over a list of items that each bring their own layout, holder and binding.
 * Header items added with addHeaderItem stay at the top; with headers displayed, each section
 * header is put above the first item of its section. addItems and removeRange change the list
 * and their callers notify the RecyclerView; addItems itself notifies a full change when it has
 * put in section headers.
 */
public class FlexibleAdapter<T extends AbstractFlexibleItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> items;
    /**
     * The object that handles the rows' clicks, as the screen handed it in.
     */
    protected final Object mListener;
    private boolean displayHeaders;
    private boolean stickyHeaders;
    private ViewGroup stickyContainer;
    private final List<T> headerItems = new ArrayList<>();

    public FlexibleAdapter(List<T> items, Object listener) {
        this.items = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        this.mListener = listener;
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public List<T> getCurrentItems() {
        return Collections.unmodifiableList(items);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutRes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (T item : items) {
            if (item.getLayoutRes() == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                return item.createViewHolder(view, this);
            }
        }
        throw new IllegalStateException("no item for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        items.get(position).bindViewHolder(this, holder, position, payloads);
    }

    /**
     * Puts a header item at the top, after the headers already there; an item already in the list
     * is not added again.
     */
    public boolean addHeaderItem(T item) {
        if (items.contains(item)) {
            return false;
        }
        int position = 0;
        while (position < items.size() && headerItems.contains(items.get(position))) {
            position++;
        }
        items.add(position, item);
        headerItems.add(item);
        notifyItemInserted(position);
        return true;
    }

    public void addItems(int position, List<T> newItems) {
        position = Math.max(0, Math.min(position, items.size()));
        items.addAll(position, newItems);
        if (showSectionHeaders()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Removes itemCount items from positionStart on.
     */
    public void removeRange(int positionStart, int itemCount) {
        int end = Math.min(items.size(), positionStart + itemCount);
        if (positionStart >= 0 && positionStart < end) {
            items.subList(positionStart, end).clear();
        }
    }

    public FlexibleAdapter<T> setDisplayHeaders(boolean displayHeaders) {
        this.displayHeaders = displayHeaders;
        if (showSectionHeaders()) {
            notifyDataSetChanged();
        }
        return this;
    }

    public FlexibleAdapter<T> setStickyHeaders(boolean sticky) {
        return setStickyHeaders(sticky, null);
    }

    /**
     * Records whether section headers should stay pinned and the container given for them.
     */
    public FlexibleAdapter<T> setStickyHeaders(boolean sticky, ViewGroup container) {
        this.stickyHeaders = sticky;
        this.stickyContainer = container;
        return this;
    }

    public boolean areHeadersSticky() {
        return stickyHeaders;
    }

    /**
     * Inserts the missing section headers; true when one was inserted.
     */
    @SuppressWarnings("unchecked")
    private boolean showSectionHeaders() {
        if (!displayHeaders) {
            return false;
        }
        boolean inserted = false;
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (item instanceof AbstractSectionableItem) {
                T header = (T) ((AbstractSectionableItem) item).getHeader();
                if (header != null && !items.contains(header)) {
                    items.add(i, header);
                    inserted = true;
                    i++;
                }
            }
        }
        return inserted;
    }
}
