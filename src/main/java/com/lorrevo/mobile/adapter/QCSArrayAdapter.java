/*
 * Backs a list view with a List of items and turns each item into a row view, with add, insert,
 * remove, clear and sort methods plus whole-list replacement. getView inflates a row from the
 * layout resource only when no recycled view is given and tags it with a ViewHolder. A row that
 * implements AdapterItemBinder then binds itself and onItemBound follows; any other row goes to
 * bindItem with its holder. Each mutator changes the list and then refreshes the attached views
 * unless notifyOnChange is off, and any refresh turns that flag back on.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrevo.mobile.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <p>
 * 仿 {@link android.widget.ArrayAdapter}，增加了集合直接赋值和直接修改元素的操作方法，以及一些实用的封装（比如
 * {@link ViewHolder#findView(int)} 和 {@link ViewHolder#setText(int, CharSequence)} 等方法）。
 * 一般的方法是自定义 Item View 继承自 {@link View} 并实现 {@link AdapterItemBinder} 接口，
 * 调用方也可以覆写 {@link #onItemBound(View, int)} 增加绑定后的处理，
 * 或覆写 {@link #bindItem(View, Object, ViewHolder)} 通过 {@link ViewHolder} 绑定数据。
 */
public class QCSArrayAdapter<T> extends BaseAdapter {

    private Context context;

    /**
     * Holds the list given to the constructor as is, so add, remove and the other mutators change
     * the caller's list too; setItems and replaceItems swap in a fresh copy instead.
     */
    private List<T> items;

    private LayoutInflater inflater;

    private int itemLayoutRes;

    /**
     * Guards the in-place list changes made by the add, insert, remove, clear and sort methods.
     */
    private final Object lock = new Object();

    /**
     * When false, mutators skip the refresh; notifyDataSetChanged resets it to true, so
     * setNotifyOnChange(false), add, add, notifyDataSetChanged refreshes once and later mutators
     * refresh again.
     */
    private boolean notifyOnChange = true;

    public QCSArrayAdapter(Context context) {
        this(context, null);
    }

    public QCSArrayAdapter(Context context, List<T> items) {
        this(context, items, 0);
    }

    /**
     * With an itemLayoutRes of 0, createItemView cannot inflate, so a subclass using this form
     * overrides createItemView.
     */
    public QCSArrayAdapter(Context context, List<T> items, int itemLayoutRes) {
        this(context, items, itemLayoutRes, null, null);
    }

    public QCSArrayAdapter(Context context, List<T> items, int itemLayoutRes, ListView listView,
                           AbsListView.OnScrollListener listener) {
        this.context = context;
        // A null list becomes an empty ArrayList, so getCount never sees null.
        this.items = (items == null) ? new ArrayList<T>() : items;
        this.itemLayoutRes = itemLayoutRes;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 设置内部集合，替换当前列表
     */
    public void setItems(@NonNull List<T> items) {
        // Null falls back to an empty list, and copying it means later changes to the argument do
        // not reach the adapter.
        items = (items == null) ? new ArrayList<T>() : items;
        this.items = new ArrayList<T>(items);
        if (this.notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * 全部替换
     */
    public void replaceItems(@NonNull List<T> items) {
        // Same steps as setItems: null becomes empty, the list is copied, then a refresh if
        // enabled.
        items = (items == null) ? new ArrayList<T>() : items;
        this.items = new ArrayList<T>(items);
        if (this.notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        int size = items.size();
        // Out-of-range positions, such as -1 or size, yield null instead of throwing.
        return (position >= 0) && (position < size) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    public List<T> getItems() {
        // Returns a copy, so callers cannot change the adapter's list through it.
        return new ArrayList<>(items);
    }

    /**
     * 获取Item View。
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only freshly inflated views get a ViewHolder; a recycled view keeps the one set when it
        // was created, and its position is updated below.
        if (view == null) {
            view = createItemView(inflater, position, parent);
            // Stored under a resource-id key so it does not take the view's plain tag.
            view.setTag(R.id.tag_view_holder, new ViewHolder(parent, view).setPosition(position));
        }
        /**
         * 如果 view 本身就实现了 AdapterItemBinder 接口，则直接传递参数并绑定，比较方便。
         */
        if (view instanceof AdapterItemBinder) {
            ((AdapterItemBinder) view).bind(view, getItem(position), position, this);
            // Subclass hook that runs only on the AdapterItemBinder path; rows bound through
            // bindItem never reach it.
            onItemBound(view, position);
        } else {
            // A recycled view that never got a holder yields null here, and bindItem then receives
            // null.
            ViewHolder holder = (ViewHolder) view.getTag(R.id.tag_view_holder);
            if (holder != null) {
                // A recycled holder still carries its previous row's position, so it is updated
                // before binding.
                holder.setPosition(position);
            }
            bindItem(view, getItem(position), holder);
        }
        return view;
    }

    protected void onItemBound(View itemView, int position) {
    }

    protected View createItemView(LayoutInflater inflater, int position, ViewGroup viewGroup) {
        // A resource id of 0 or less means no layout was supplied.
        if (itemLayoutRes <= 0) {
            throw new IllegalArgumentException("cannot new item view");
        }
        return inflater.inflate(itemLayoutRes, viewGroup, false);
    }

    /**
     * 子类覆写
     */
    public void bindItem(View itemView, T item, ViewHolder holder) {
        // Default binding only fills a TextView row with the item's toString(); other views stay
        // unchanged, so subclasses override this.
        if (itemView instanceof TextView) {
            ((TextView) itemView).setText(item.toString());
        }
    }

    /**
     * 添加单个
     *
     * @see List#add(Object)
     */
    public void add(@NonNull T item) {
        synchronized (lock) {
            items.add(item);
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void addAll(@NonNull Collection<? extends T> collection) {
        synchronized (lock) {
            items.addAll(collection);
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void addAll(@NonNull T... items) {
        synchronized (lock) {
            Collections.addAll(this.items, items);
        }
        if (this.notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * 插入单个
     *
     * @see List#add(int, Object)
     */
    public void insert(@NonNull T item, int index) {
        synchronized (lock) {
            items.add(index, item);
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * 移除单个
     *
     * @see List#remove(Object)
     */
    public void remove(@NonNull T item) {

        synchronized (lock) {
            items.remove(item);
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * 移除单个
     *
     * @see List#remove(int)
     */
    public void removeAt(int index) {
        synchronized (lock) {
            items.remove(index);
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * 清空
     *
     * @see List#clear()
     */
    public void clear() {
        synchronized (lock) {
            items.clear();
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * 排序
     *
     * @see Collections#sort(List, Comparator)
     */
    public void sort(@NonNull Comparator<? super T> comparator) {
        synchronized (lock) {
            Collections.sort(items, comparator);
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyOnChange = true;
    }

    /**
     * 直接设置notify
     */
    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 无侵入的ViewHolder，整合了ViewHolder和Adapter的方法操作。
     * 减少对较小组件去继承 {@link View} 并实现 {@link AdapterItemBinder} 的次数。
     * 对较大或者复用性较强的Item使用 {@link AdapterItemBinder} 或者用本方式都可以。
     */
    public static class ViewHolder {

        public final View itemView;

        public final ViewGroup parent;

        /**
         * Caches findViewById results by id so each child is searched for once per row view.
         */
        private SparseArray<View> views = new SparseArray<View>();

        private int position;

        public ViewHolder(@NonNull ViewGroup parent, @NonNull View itemView) {
            this.parent = parent;
            this.itemView = itemView;
        }

        public <E extends View> E findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked cast: the caller's target type must match the real view class or a
            // ClassCastException follows at the assignment.
            return (E) view;
        }

        public int getPosition() {
            return position;
        }

        public ViewHolder setPosition(int position) {
            this.position = position;
            return this;
        }

        public void setText(int id, CharSequence text) {
            TextView target = findView(id);
            target.setText(text);
        }

        public void setBackgroundRes(int id, int res) {
            findView(id).setBackgroundResource(res);
        }

        public void setImageRes(int id, int res) {
            ImageView target = findView(id);
            target.setImageResource(res);
        }

        public void setOnClick(int id, View.OnClickListener listener) {
            findView(id).setOnClickListener(listener);
        }

        public void setVisibility(int id, int visibility) {
            findView(id).setVisibility(visibility);
        }

        public void setVisible(int id, boolean visible) {
            // False maps to GONE, so the view gives up its space; setVisibility is the way to get
            // INVISIBLE.
            findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Implemented by a row view to bind itself; getView checks for it before falling back to
     * bindItem.
     */
    public static interface AdapterItemBinder<T> {

        void bind(View itemView, T item, int position, QCSArrayAdapter<T> adapter);

    }
}
