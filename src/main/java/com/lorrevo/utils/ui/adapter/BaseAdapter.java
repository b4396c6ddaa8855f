package com.lorrevo.utils.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each shown in a view inflated from one layout.
 * Subclasses fill a row in {@link #bindDetail} (or {@link #bindItem}); the holder keeps the row's
 * views by id and any objects the subclass hangs on it by key.
 */
public class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.BaseHolder> {

    private final List<T> data = new ArrayList<>();
    private final int layoutId;
    protected OnItemClickListener onItemClickListener;

    public BaseAdapter(List<T> data, int layoutId) {
        if (data != null) {
            this.data.addAll(data);
        }
        this.layoutId = layoutId;
    }

    public List<T> getData() {
        return data;
    }

    public List<T> getDataList() {
        return data;
    }

    public List<T> getItems() {
        return data;
    }

    /** Replaces the items. */
    public void setItems(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> items) {
        setItems(items);
    }

    /** Appends items; every row is bound again, so rows that depend on the count stay right. */
    public void addItems(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        BaseHolder holder = new BaseHolder(view);
        onHolderCreated(parent, holder, viewType);
        return holder;
    }

    /** Called on each new holder, before it is bound. */
    protected void onHolderCreated(ViewGroup parent, BaseHolder holder, int viewType) {
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        bindItem(holder, data.get(position));
    }

    protected void bindItem(BaseHolder holder, T item) {
        bindDetail(holder, item);
    }

    protected void bindDetail(BaseHolder holder, T item) {
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final SparseArray<Object> extras = new SparseArray<>();

        public BaseHolder(View itemView) {
            super(itemView);
        }

        /** The row's view with this id, looked up once. */
        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public View findView(int id) {
            return getView(id);
        }

        public void setTag(int key, Object value) {
            extras.put(key, value);
        }

        public Object getTag(int key) {
            return extras.get(key);
        }

        public void putExtra(int key, Object value) {
            extras.put(key, value);
        }

        public void setExtra(int key, Object value) {
            extras.put(key, value);
        }

        public Object getExtra(int key) {
            return extras.get(key);
        }
    }
}
