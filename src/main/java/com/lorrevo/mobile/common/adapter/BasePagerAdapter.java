/*
 * ViewPager adapter base that recycles a fixed pool of four page views instead of inflating one
 * per page. The page at position p always uses pool slot p % 4, so pages 1 and 5 share a view;
 * instantiateItem detaches that view from any earlier page, lets the subclass bind it, then adds
 * it to the container. The view itself serves as the page key, so isViewFromObject compares by
 * identity.
 */
package com.lorrevo.mobile.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Adapter for ViewPager.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    private static final int poolSize = 4;
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    private List<View> viewPool;

    public BasePagerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        viewPool = new ArrayList<>();
        // The pool is filled here through the abstract createPoolView, which runs before the
        // subclass constructor body, so it must not rely on subclass fields set there.
        for(int i = 0; i < poolSize; ++i) {
            viewPool.add(createPoolView());
        }
    }

    /**
     * Hook called just before a pooled view is removed from the container; it does nothing by
     * default.
     */
    protected void onDetachView(ViewGroup container, View view, int position) {
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int poolIndex = position % poolSize;
        View current = viewPool.get(poolIndex);
        if(current.getParent() != null) {
            // The slot's view is still shown for an older page, so it is detached before
            // rebinding; onDetachView receives the new position here.
            onDetachView(container, current, position);
            removeChildView(container, current);
        }

        bindPageView(container, current, position);
        container.addView(current);

        return current;
    }

    /**
     * create view used in view pager item pool
     */
    protected abstract View createPoolView();

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        int poolIndex = position % poolSize;
        View current = viewPool.get(poolIndex);
        onDetachView(container, current, position);
        removeChildView(container, current);
    }

    /**
     * bind data to the view to be added on view pager at position
     */
    protected abstract void bindPageView(ViewGroup container, View view, int position);

    private void removeChildView(ViewGroup container, View view) {
        for(int i = 0; i < container.getChildCount(); ++i) {
            View child = container.getChildAt(i);
            if(view == child) {
                container.removeViewAt(i);
                break;
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Adds views only when the pool holds fewer than four and there are at least four items.
        if(getCount() >= poolSize && viewPool.size() < poolSize) {
            int c = poolSize - viewPool.size();
            for(int i = 0; i < c; ++i) {
                viewPool.add(createPoolView());
            }
        }

        super.notifyDataSetChanged();
    }
}
