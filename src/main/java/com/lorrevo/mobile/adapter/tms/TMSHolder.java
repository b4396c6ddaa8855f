package com.lorrevo.mobile.adapter.tms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevo.mobile.adapter.tms.impl.TMSBaseAdapterHolder;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;

/**
 * Shows one grid of a TMS page. TMSHelper registers one subclass per component type; the default
 * adapter makes one instance per row, creates its view, and binds the grid's data parsed into
 * {@link #getBeanClass()}.
 */
public abstract class TMSHolder {

    private TMSBaseAdapterHolder adapterHolder;
    private TMSPageInfo pageInfo;
    private TMSLayoutInfo layoutInfo;
    private TMSGridInfo gridInfo;
    private Object data;

    /**
     * Builds the row's view; by default it inflates {@link #getLayoutId()}.
     */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /**
     * The layout of the row, or 0 where createView builds the view in code.
     */
    protected abstract int getLayoutId();

    /**
     * The class the grid's content data is parsed into.
     */
    protected abstract Class<?> getBeanClass();

    protected abstract void bindData(TMSPageInfo pageInfo, TMSLayoutInfo layoutInfo, TMSGridInfo gridInfo, Object data);

    /**
     * Called once, after createView, with the RecyclerView holder of the row.
     */
    public void initHolder(ViewGroup parent, TMSBaseAdapterHolder holder) {
        this.adapterHolder = holder;
    }

    /**
     * Binds a grid: parses its data (once per grid) and hands it to bindData.
     */
    public void bind(TMSPageInfo pageInfo, TMSLayoutInfo layoutInfo, TMSGridInfo gridInfo) {
        this.pageInfo = pageInfo;
        this.layoutInfo = layoutInfo;
        this.gridInfo = gridInfo;
        this.data = gridInfo != null && gridInfo.getContent() != null ? gridInfo.getContent().getBean(getBeanClass()) : null;
        bindData(pageInfo, layoutInfo, gridInfo, data);
    }

    /**
     * Reports the row as shown; called when the list stops scrolling with the row on screen.
     */
    public void trackExposure() {
    }

    /**
     * Called when the row is recycled, to keep inner scroll positions for the next bind.
     */
    public void saveScrollPosition() {
    }

    /**
     * Has the row measured again, after its content changed size.
     */
    public void refresh() {
        if (adapterHolder != null) {
            adapterHolder.itemView.requestLayout();
        }
    }

    public TMSBaseAdapterHolder getAdapterHolder() {
        return adapterHolder;
    }

    public View findView(int id) {
        return adapterHolder.findView(id);
    }

    public Object getData() {
        return data;
    }

    public TMSPageInfo getPageInfo() {
        return pageInfo;
    }

    public TMSLayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    public TMSGridInfo getGridInfo() {
        return gridInfo;
    }

    /**
     * The layout's number on the page, as tracking sends it.
     */
    public String getLayoutIndex() {
        return TMSHelper.layoutIndexToString(layoutInfo);
    }

    /**
     * The grid's number in its layout, as tracking sends it.
     */
    public String getGridIndex() {
        return TMSHelper.gridIndexToString(gridInfo);
    }
}
