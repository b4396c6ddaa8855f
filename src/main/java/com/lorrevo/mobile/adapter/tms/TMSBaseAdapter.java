package com.lorrevo.mobile.adapter.tms;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.lorrevo.mobile.adapter.tms.impl.TMSBaseAdapterHolder;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-adapter of one layout of a TMS page. TMSHelper creates it through the constructor
 * (TMSHelper, TMSPageInfo, TMSLayoutInfo).
 */
public abstract class TMSBaseAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * The DelegateAdapter keeps the sub-adapters' view types as they are, so each adapter class
     * gets its own range of numbers (1000 apart) and the ranges never mix.
     */
    private static final List<Class<?>> typeRanges = new ArrayList<>();
    private static final int TYPE_RANGE = 1000;

    private final TMSHelper helper;
    private final TMSPageInfo pageInfo;
    private final TMSLayoutInfo layoutInfo;
    private final int typeOffset;

    public TMSBaseAdapter(TMSHelper helper, TMSPageInfo pageInfo, TMSLayoutInfo layoutInfo) {
        this.helper = helper;
        this.pageInfo = pageInfo;
        this.layoutInfo = layoutInfo;
        synchronized (typeRanges) {
            int i = typeRanges.indexOf(getClass());
            if (i < 0) {
                typeRanges.add(getClass());
                i = typeRanges.size() - 1;
            }
            typeOffset = i * TYPE_RANGE;
        }
    }

    public TMSHelper getHelper() {
        return helper;
    }

    public TMSPageInfo getPageInfo() {
        return pageInfo;
    }

    public TMSLayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    /**
     * The layout's number on the page, which tracking sends as the op id of the rows.
     */
    public String getOpId() {
        return TMSHelper.layoutIndexToString(layoutInfo);
    }

    /**
     * The view type of a row, from 0 to 999.
     */
    public abstract int getViewType(int position);

    public abstract TMSBaseAdapterHolder onCreateHolder(ViewGroup parent, int viewType);

    @Override
    public final int getItemViewType(int position) {
        return typeOffset + getViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType - typeOffset);
    }
}
